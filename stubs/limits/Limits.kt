// Stand-in for kotlinx.coroutines' limited-parallelism dispatcher internals: its task queue, lock
// and running-worker count, and the dispatch calls on the dispatcher it runs on.
package limits

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class LimitedTaskDispatcher(@JvmField val dispatcher: CoroutineDispatcher) {
    @JvmField val lock = Any()
    @Volatile @JvmField var workers = 0
    private val queue = ConcurrentLinkedQueue<Runnable>()

    fun nextTask(): Runnable? = queue.poll()

    companion object {
        @JvmField
        val runningWorkers: AtomicIntegerFieldUpdater<LimitedTaskDispatcher> =
            AtomicIntegerFieldUpdater.newUpdater(LimitedTaskDispatcher::class.java, "workers")
    }
}

object DispatchSupport {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, owner: Any?): Boolean =
        dispatcher.isDispatchNeeded(EmptyCoroutineContext)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, owner: Any?, block: Runnable) =
        dispatcher.dispatch(EmptyCoroutineContext, block)
}
