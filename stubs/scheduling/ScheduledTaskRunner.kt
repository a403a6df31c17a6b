// Stand-in for an outside library's scheduler: the tasks scheduled and not yet run.
package scheduling

import java.util.concurrent.ConcurrentHashMap

class ScheduledTaskRunner {
    @JvmField val scheduledFutures: MutableMap<Runnable, Any> = ConcurrentHashMap()
}
