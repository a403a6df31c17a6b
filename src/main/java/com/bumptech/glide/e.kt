package com.bumptech.glide

import android.view.View
import android.view.animation.AnimationUtils
import android.view.ViewGroup
import com.renbera.miuithemes.R

/** View helpers of the app's screens. */
object e {
    /** Makes [child] the only content of [container] (taking it out of a former parent first). */
    @JvmStatic
    fun B(child: View, container: ViewGroup) {
        (child.parent as? ViewGroup)?.removeView(child)
        container.removeAllViews()
        container.addView(child)
    }

    /** Shows ([visible]) or removes (GONE) each of [views]. */
    @JvmStatic
    fun h(visible: Boolean, vararg views: View) {
        for (view in views) view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Takes [view] out of the layout (GONE). */
    @JvmStatic
    fun o(view: View) {
        view.visibility = View.GONE
    }

    /** Press feedback: [view] pulses with the app's touch animation. */
    @JvmStatic
    fun D(view: View) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_in))
    }
}
