package app.listeners

import android.animation.Animator

/**
 * The prev / next arrows of a horizontal theme strip, each with its own animation; only one of
 * the two runs at a time.
 */
class HorizontalThemeAdapter(@JvmField val prevAnimator: Animator, @JvmField val nextAnimator: Animator) {

    /** Stops both animations, so the one started next runs alone. */
    fun resetAnimations() {
        prevAnimator.cancel()
        nextAnimator.cancel()
    }
}
