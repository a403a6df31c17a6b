// Stand-in for Okio's AsyncTimeout queue node: a timeout with its due time, state and next node,
// and the queue's head, lock condition and idle time.
package timeout

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import okio.Timeout

class TimeoutNode : Timeout() {
    @JvmField var next: TimeoutNode? = null
    @JvmField var timeoutAt = 0L
    @JvmField var state = 0

    companion object {
        @JvmField var head: TimeoutNode? = null
        @JvmField val lock = ReentrantLock()
        @JvmField val condition: Condition = lock.newCondition()
        @JvmField val idleTimeoutMillis = TimeUnit.SECONDS.toMillis(60)
        @JvmField val idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis)
    }
}
