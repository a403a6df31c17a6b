package com.bumptech.glide

import android.view.View
import android.view.ViewGroup

/** View helpers of the app's screens. */
object e {
    /** Makes [child] the only content of [container] (taking it out of a former parent first). */
    @JvmStatic
    fun B(child: View, container: ViewGroup) {
        (child.parent as? ViewGroup)?.removeView(child)
        container.removeAllViews()
        container.addView(child)
    }
}
