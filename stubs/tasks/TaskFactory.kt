// Stand-in for an ad SDK's task plumbing as the app's code names it: the factory of a session's
// download task, and the runner that posts work to the main thread.
package tasks

import android.os.Handler
import android.os.Looper

/** Makes the task a session runs; [create] gives the work to run. */
fun interface TaskFactory {
    fun create(): Runnable
}

object TaskRunner {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun run(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}
