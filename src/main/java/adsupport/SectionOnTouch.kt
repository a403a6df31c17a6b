package adsupport

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import cards.TariffCardBinding
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView

/**
 * Press feedback of the tariff card's buttons: [target] 0 animates its close button, any other
 * value its submit button. The touch is not consumed, so the click still goes through.
 */
class SectionOnTouch(
    val adsView: RemoveAdsView,
    val binding: TariffCardBinding,
    val target: Int
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_MOVE) return false
        val animation = AnimationUtils.loadAnimation(adsView, R.anim.fade_in)
        if (target == 0) binding.closeButton.startAnimation(animation) else binding.submitButton.startAnimation(animation)
        return false
    }
}
