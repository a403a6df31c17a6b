/*
 * Applies each frame of a ValueAnimator to a view, and adType decides how the two untyped
 * constructor arguments are cast and used. For types 0 and 1, the animated Int becomes the width
 * on a layout-params object, which is then reassigned to the view. For any other type, the
 * animated Float goes to a drawable and on to the app bar's listeners. The caller must pair adType
 * with matching argument types and an animator that yields Int or Float, or the casts throw
 * ClassCastException.
 */
package app.content

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout

class AnimationUpdateListener(
    private val adType: Int,
    private val carousel: Any,
    private val adView: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (adType) {
            0 -> {
                val params = carousel as ViewGroup.LayoutParams
                val view = adView as View
                params.width = animation.animatedValue as Int
                // The params are reassigned rather than only mutated, because setting layoutParams
                // requests a new layout and that makes the width change show.
                view.layoutParams = params
            }
            1 -> {
                val params = carousel as ViewGroup.LayoutParams
                val view = adView as View
                params.width = animation.animatedValue as Int
                view.layoutParams = params
            }
            else -> {
                val appBarLayout = carousel as com.google.android.material.appbar.AppBarLayout
                val shapeDrawable = adView as R1.k_2
                val progress = animation.animatedValue as Float
                shapeDrawable.q(progress)
                val bgDrawable = appBarLayout.z
                // The bar's background is updated only when it is of the same type as the animated
                // drawable; any other background is left untouched.
                if (bgDrawable is R1.k_2) {
                    bgDrawable.q(progress)
                }
                // Every listener in both collections gets the new elevation and the bar's colour.
                val liftListeners = appBarLayout.t.iterator()
                while (liftListeners.hasNext()) {
                    (liftListeners.next() as AppBarLayout.LiftOnScrollListener).onUpdate(progress, shapeDrawable.resolvedTintColor)
                }
                val otherListeners = appBarLayout.u.iterator()
                while (otherListeners.hasNext()) {
                    (otherListeners.next() as AppBarLayout.LiftOnScrollListener).onUpdate(progress, shapeDrawable.resolvedTintColor)
                }
            }
        }
    }
}
