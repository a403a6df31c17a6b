package app.ads3

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.renbera.miuithemes.R

/**
 * Press feedback of the paywall's tariff cards (kind 1 basic, 2 plus, 3 premium) and purchase
 * button (kind 0): the pressed view plays the app's touch animation; the touch goes on to its
 * click.
 */
class TariffTouchListener(val kind: Int, val manager: Any?, val binding: Any?) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_in))
        }
        return false
    }
}
