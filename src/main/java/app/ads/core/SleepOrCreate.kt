/*
 * Acts as a one-argument function whose mode picks the job. Mode 0 sleeps for the argument as
 * milliseconds, and any other mode builds a CompletedJobFilter from a Context.
 */
package app.ads.core

import android.content.Context

class SleepOrCreate(
    private val mode: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any =
        when (mode) {
            0 -> Thread.sleep((p1 as Number).toLong())
            else -> CompletedJobFilter(p1 as Context)
        }

    companion object {
        val SLEEPER = SleepOrCreate(0)
        val FACTORY = SleepOrCreate(1)
    }
}
