/*
 * Passes the held argument to one of three calls, picked by mode; every mode other than 0 or 1
 * takes the last.
 */
package app.functions

import com.inmobi.media.ka

import kotlin.jvm.internal.A_2

import yads.wb1

class ArgRunnable(
    val arg: A_2,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ka.a(arg)
            1 -> ka.b(arg)
            else -> wb1.a(arg)
        }
    }
}
