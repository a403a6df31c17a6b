package app.adcontrol

/**
 * Delayed step of an ad flow; [kind] selects the step. 26: the splash native ad did not end by
 * itself in time, so the start goes on ([second] is the continuation).
 */
class AdDispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val onFinish = second as () -> Unit
                onFinish()
            }
        }
    }
}
