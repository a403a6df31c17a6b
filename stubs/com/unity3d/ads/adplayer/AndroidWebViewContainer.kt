// Stand-in for Unity Ads' web view container (com.unity3d.ads.adplayer.AndroidWebViewContainer):
// its touch handler.
package com.unity3d.ads.adplayer

import android.view.MotionEvent
import android.view.View

class AndroidWebViewContainer {
    companion object {
        /** A touch on the ad's web view; nothing here consumes it. */
        @JvmStatic
        fun a(container: AndroidWebViewContainer, view: View, event: MotionEvent): Boolean = false
    }
}
