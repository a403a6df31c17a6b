// Stand-in for Guava's SequentialExecutor state: its task queue, worker state and run count.
package concurrent

import java.util.logging.Logger

class SequentialExecutor {
    @JvmField val queue: java.util.ArrayDeque<Runnable> = java.util.ArrayDeque()
    @JvmField var state = 1
    @JvmField var runCount = 0L

    companion object {
        @JvmField val logger: Logger = Logger.getLogger(SequentialExecutor::class.java.name)
    }
}
