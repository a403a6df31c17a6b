/*
 * Performs no animation: usesAnimator is false, skipsAnimation true, createAnimator yields null.
 */
package app.transition

import android.animation.Animator
import android.view.View

class NoTransition : VisibilityTransition {
    override fun usesAnimator(): Boolean = false
    override fun skipsAnimation(): Boolean = true
    override fun createAnimator(view: View, visible: Boolean): Animator? = null
}
