// Stand-in for Firebase Messaging's topic subscription internals (topic operations, their persisted
// queue and the subscriber that syncs them), as the app's code names them. There is no server here:
// a sync takes the queued operations off in order and completes their tasks.
package topics

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.ScheduledThreadPoolExecutor

/** A subscribe ("S") or unsubscribe ("U") operation on [topic]; [encoded] is how it is queued. */
class TopicOp(val operation: String, val topic: String) {
    val encoded: String = "$operation!$topic"
}

/** The queue of encoded operations, with the separator of its stored form and its disk executor. */
class OperationQueue {
    val separator: Any = ","
    val items: Any = ArrayDeque<String>()
    val executor: Any = ScheduledThreadPoolExecutor(1)

    @Suppress("UNCHECKED_CAST")
    fun peek(): String? = synchronized(items) { (items as ArrayDeque<String>).peek() }

    @Suppress("UNCHECKED_CAST")
    fun remove(encoded: String): Boolean = synchronized(items) { (items as ArrayDeque<String>).remove(encoded) }
}

class TopicStore {
    val queue = OperationQueue()

    fun nextOperation(): String? = queue.peek()
}

class TopicSyncer {
    val store = TopicStore()
    val pendingTasks = HashMap<String, ArrayDeque<Any?>>()
    var syncing = false

    /** Takes each queued operation off in order and completes the tasks waiting on it; [delaySeconds] is not waited here. */
    fun startSync(delaySeconds: Long) {
        synchronized(this) { syncing = true }
        while (true) {
            val next = store.nextOperation() ?: break
            store.queue.remove(next)
            val waiting = synchronized(pendingTasks) { pendingTasks.remove(next) }
            @Suppress("UNCHECKED_CAST")
            waiting?.forEach { (it as TaskCompletionSource<Any?>).trySetResult(null) }
        }
        synchronized(this) { syncing = false }
    }
}
