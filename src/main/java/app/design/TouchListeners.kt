package app.design

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.renbera.miuithemes.R

/**
 * Press feedback: each of [views] plays the app's touch animation (anim 0x7f010020) when
 * pressed. [consume] tells whether the touch stops there; with false the view still gets its
 * click.
 */
@SuppressLint("ClickableViewAccessibility")
fun setTouchListeners(consume: Boolean, vararg views: View) {
    for (view in views) {
        view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.startAnimation(AnimationUtils.loadAnimation(v.context, R.anim.fade_in))
            }
            consume
        }
    }
}
