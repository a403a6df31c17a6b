package com.mbridge.msdk.config.dynamic.baseview

import android.app.Activity
import android.view.View

/**
 * The app's click listener for several views; [kind] selects the handling.
 * 15, 16: the toolbar's up button closes the screen ([target] is the activity).
 * 18: the close button of the recommended-apps card hides the card ([target]).
 */
class a(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            15, 16 -> (target as Activity).finish()
            18 -> (target as View).visibility = View.GONE
        }
    }
}
