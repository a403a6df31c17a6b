/*
 * Fades a view: captureStartValues saves its alpha; showing presets alpha 0 and animates back to
 * the saved value, while hiding animates from the saved value to 0 and onAnimationEnd restores it.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class AlphaTransition : VisibilityTransition {
    var alpha = 0f

    override fun usesAnimator(): Boolean = true
    override fun skipsAnimation(): Boolean = false

    override fun captureStartValues(view: View) {
        alpha = view.alpha
    }

    override fun applyVisibility(view: View, visible: Boolean) {
        view.alpha = if (visible) 0f else alpha
    }

    override fun createAnimator(view: View, visible: Boolean): Animator {
        return ObjectAnimator.ofFloat(
            view, View.ALPHA,
            if (visible) alpha else 0f
        )
    }

    override fun onAnimationEnd(view: View) {
        view.alpha = alpha
    }
}
