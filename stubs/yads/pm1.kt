// Stand-in for a Yandex ads SDK internal (yads.pm1): the touch handler that hands a touch to a
// two-argument callback.
package yads

import android.view.MotionEvent
import android.view.View

class pm1 {
    companion object {
        /** Hands ([view], [event]) to [callback]; the touch is consumed when it answers true. */
        @JvmStatic
        fun a(callback: Function2<Any?, Any?, Any?>, view: View, event: MotionEvent): Boolean = callback(view, event) == true
    }
}
