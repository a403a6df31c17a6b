// Stand-in for the BidMachine SDK's VAST activity listener (io.bidmachine.iab.vast.activity.f):
// it is told when the video is shown and when it fails.
package io.bidmachine.iab.vast.activity

import android.util.Log

class f {
    /** The ad request this listener serves. */
    @JvmField var x: Any? = null

    fun d(view: Any?, ad: Any?, options: Any?) {}

    fun l(request: Any?, view: Any?, error: Any?) {
        Log.w("VastActivity", "error: $error")
    }
}
