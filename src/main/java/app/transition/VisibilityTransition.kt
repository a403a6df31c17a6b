/*
 * Show/hide effect contract; capture, preset and end hooks default to no-ops, leaving
 * usesAnimator, skipsAnimation and createAnimator required.
 */
package app.transition

import android.animation.Animator
import android.view.View

interface VisibilityTransition {
    fun captureStartValues(view: View) {}
    fun usesAnimator(): Boolean
    fun skipsAnimation(): Boolean
    fun createAnimator(view: View, visible: Boolean): Animator?
    fun applyVisibility(view: View, visible: Boolean) {}
    fun onAnimationEnd(view: View) {}
}
