// Stand-in for a Vungle SDK internal (com.vungle.ads.internal.ui.view.j_2): the touch handler of an
// ad view.
package com.vungle.ads.internal.ui.view

import android.view.MotionEvent
import android.view.View

class j_2 {
    companion object {
        /** A touch on the ad view; nothing here consumes it. */
        @JvmStatic
        fun a(target: j_2, view: View, event: MotionEvent): Boolean = false
    }
}
