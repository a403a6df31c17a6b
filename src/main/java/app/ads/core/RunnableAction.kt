/*
 * Adapts a Runnable to a Kotlin function, and whatever the kind, each invocation runs the Runnable
 * once.
 */
package app.ads.core

class RunnableAction(
    private val runnable: Runnable,
    private val kind: Int,
) : () -> Unit {
    override fun invoke(): Unit =
        when (kind) {
            0 -> runnable.run()
            1 -> runnable.run()
            else -> runnable.run()
        }
}
