package androidx.fragment.app

import android.app.Activity

/**
 * Delayed step of a list screen; kind 11: the "more content" list was pulled down at its top, so
 * the screen ([target]) closes and the user is back on the tab that opened it.
 */
class c_2(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        (target as Activity).finish()
    }
}
