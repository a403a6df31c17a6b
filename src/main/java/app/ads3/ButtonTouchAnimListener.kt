/*
 * Touch listener that replays a fade-in animation on one of six RemoveAdsView views, chosen by
 * target, as feedback for a press. PaymentLinkCallback attaches one of these together with a
 * TouchListener click handler on the same view, so the animation and the click both happen on one
 * tap.
 */
package app.ads3

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView

class ButtonTouchAnimListener(
    val adsView: RemoveAdsView,
    val target: Int
) : View.OnTouchListener {
    /**
     * Lint warns when onTouch never calls performClick; clicks still reach the view here because
     * the event is never consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
        // Move events are skipped so that dragging a finger does not keep restarting the
        // animation. Down, up and cancel each start it, and a null event is not a move, so it
        // animates too.
        if (p1?.actionMasked == MotionEvent.ACTION_MOVE) return false
        // Target mapping: 0 second button, 1 secondary card, 2 fifth button, 3 fourth button, 4
        // first button, and any other value the third button.
        when(target){
            0 -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.secondButton.startAnimation(animView)
            }
            1 -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.secondaryCard.startAnimation(animView)
            }
            2 -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.fifthButton.startAnimation(animView)
            }
            3 -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.fourthButton.startAnimation(animView)
            }
            4 -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.firstButton.startAnimation(animView)
            }
            else -> {
                val animView = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
                adsView.binding.thirdButton.startAnimation(animView)
            }
        }
        // Never consume the event, so clicks still go through
        return false
    }
}
