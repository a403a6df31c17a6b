/*
 * Applies each frame's animated value to a target chosen by kind: a bottom sheet's drawable
 * fraction, a tab strip's horizontal scroll, a text input layout, a view's exact size, or, for any
 * other kind, a collapsing toolbar's scrim alpha. The animated value must be the Float or Int the
 * branch casts to, otherwise the cast throws.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import java.lang.ref.WeakReference

/**
 * Animator update listener whose behaviour is chosen by [kind]; [target] is the object it acts on.
 * Kind 3 holds a weak reference to a view that is re-measured to the animated width and height.
 */
class TypedAnimatorUpdateListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    constructor(view: View?) : this(WeakReference(view), 3)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val offset = animation.animatedValue as Float
                val drawable = (target as BottomSheetBehavior<*>).j
                if (drawable != null) {
                    val state = drawable.drawableState
                    // Skips equal values, so an unchanged frame marks no path dirty and causes no
                    // redraw.
                    if (state.fraction != offset) {
                        state.fraction = offset
                        drawable.pathDirty = true
                        drawable.strokePathDirty = true
                        drawable.invalidateSelf()
                    }
                }
            }
            1 -> {
                (target as TabLayout).scrollTo(animation.animatedValue as Int, 0)
            }
            2 -> {
                (target as TextInputLayout).y0.A(animation.animatedValue as Float)
            }
            3 -> {
                val view = (target as WeakReference<*>).get() as View?
                if (view != null) {
                    // The animator must carry int values named width and height. Each is measured
                    // with MeasureSpec EXACTLY, and layout keeps left and top, so left 10, top 20,
                    // w 100 and h 50 give bounds 10, 20, 110, 70.
                    val w = animation.getAnimatedValue("width") as Int
                    val h = animation.getAnimatedValue("height") as Int
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(w, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(h, 1073741824),
                    )
                    view.layout(view.left, view.top, view.left + w, view.top + h)
                }
            }
            else -> {
                (target as CollapsingToolbarLayout).setScrimAlpha(animation.animatedValue as Int)
            }
        }
    }
}
