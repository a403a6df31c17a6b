// Stand-in for BidMachine's network-adapter ad loader (an ad unit of a waterfall) and the task that
// hands a Cronet redirect on, as the app's dispatchers name them.
package adapters

import android.content.Context
import bidmachine.adapter.AdapterHolder

abstract class AdapterLoader(@JvmField val adUnit: AdUnitData) {
    /** Load state: 0 idle, 2 loading, higher values after the attempt. */
    @JvmField var state: Int = 0
    @JvmField var finished = false

    abstract fun load(context: Context, holder: AdapterHolder)

    fun finish(notify: Boolean) {
        finished = true
    }

    /** An ad unit's data: the optional sleep time after it, in milliseconds. */
    class AdUnitData(private val sleepTimeAfter: Int?) {
        fun hasSleepTimeAfter(): Boolean = sleepTimeAfter != null

        fun getSleepTimeAfter(): IntValue = IntValue(sleepTimeAfter ?: 0)
    }

    class IntValue(@JvmField val value: Int)
}

/** One of a library's deferred notices; [kind] names it. No listener is attached here, so running it changes nothing. */
class SwitchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {}
}
