// Stand-in for Vungle SDK internals (com.vungle.ads.internal): the ad presenter n1_2 and the
// analytics client whose error-report body the app's ActionRunnable calls. Nothing is sent.
package com.vungle.ads.internal

import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.s_2

class n1_2 {
    companion object {
        /** A touch on the ad's view; nothing here consumes it. */
        @JvmStatic fun a(target: n1_2, view: android.view.View, event: android.view.MotionEvent): Boolean = false
    }
}

class AnalyticsClient {
    companion object {
        @JvmStatic fun b(reason: Sdk.SDKError.Reason, message: String, logEntry: s_2) {}
    }
}
