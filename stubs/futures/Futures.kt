// Stand-in for Guava futures internals: the direct executor, the executor marker a wrapper keeps,
// and the callback a finished future reports to.
package futures

import java.util.concurrent.Executor

/** Runs each command at once on the calling thread. */
enum class AdManager : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}

interface Executor2

interface FutureCallbackAdapter {
    fun onSuccess(value: Any?)

    fun onFailure(error: Throwable?)
}
