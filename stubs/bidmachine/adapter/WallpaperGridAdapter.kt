// Stand-in for BidMachine's waterfall controller (the config an AdapterHolder holds), as the app's
// code names it: ad unit events and results are kept in order, and the next step's delay is kept.
package bidmachine.adapter

import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall

class WallpaperGridAdapter {
    val events = ArrayList<Pair<TrackEventType, Any?>>()
    val results = ArrayList<Pair<Any?, Waterfall.Result.AdUnit.Status>>()
    var nextDelayMs: Long = -1L

    fun trackEvent(type: TrackEventType, adUnit: Any?, loader: Any?, error: Throwable?) {
        events.add(type to adUnit)
    }

    fun reportResult(adUnit: Any?, status: Waterfall.Result.AdUnit.Status, error: Throwable?) {
        results.add(adUnit to status)
    }

    fun scheduleNext(delayMs: Long) {
        nextDelayMs = delayMs
    }
}
