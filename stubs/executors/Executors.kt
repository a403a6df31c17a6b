// Stand-in for Firebase's executors as the app's code names them: the direct executor, an
// executor that hands work on to the one it wraps, and the flag of Firebase's worker threads.
package executors

import java.util.concurrent.Executor

/** Runs each command at once on the calling thread. */
enum class SuccessTaskMapper : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}

/** Hands every command on to [delegate]; [scheduler] and [kind] are kept as the callers pass them. */
class Executor2Wrapper(private val delegate: Executor, val scheduler: Any?, val kind: Int) : Executor {
    override fun execute(command: Runnable) = delegate.execute(command)
}

/** A worker thread's settings: whether network access is forbidden on it. */
class ExecutorThread(val preventNetworkOperations: Boolean)
