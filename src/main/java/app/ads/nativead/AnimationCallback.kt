/*
 * Routes each animator event by mode to one of several unrelated follow-ups, and falls back to the
 * default listener methods where a callback has no case for the mode. The three constructors fill
 * target and extra with different types, and each callback casts them back. A mode must therefore
 * come with the constructor whose argument types match it.
 */
package app.ads.nativead

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import java.lang.ref.WeakReference

/**
 * Animator listener whose work depends on [mode]:
 * 0 moves the target view group back to its origin, 1 sets a background when the animation starts,
 * 2 drops the view from the animator map, 3 and 4 clear the behavior's animator and hide the view.
 */
class AnimationCallback : AnimatorListenerAdapter {
    val mode: Int
    val target: Any?
    val extra: Any?

    constructor(mode: Int, target: Any?, extra: Any?) : super() {
        this.mode = mode
        this.target = target
        this.extra = extra
    }

    /**
     * Only modes 3 and 4 read extra as a behavior and target as a plain View, so those are the
     * modes that fit this argument order.
     */
    constructor(behavior: CoordinatorLayout.Behavior<*>?, view: View?, mode: Int) : super() {
        this.mode = mode
        this.extra = behavior
        this.target = view
    }

    constructor(view: View, animators: MutableMap<View, *>) : super() {
        this.mode = 2
        this.target = animators
        // The view is held weakly, so if it has been collected, get() returns null and the map is
        // left as it is.
        this.extra = WeakReference(view)
    }

    /**
     * Cancel and end both remove the map entry in mode 2. Cancelling an Animator is followed by an
     * end call, and because the reference was cleared on cancel, that end call finds null and does
     * nothing.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (mode) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val animators = target as MutableMap<View, *>
                val viewRef = extra as WeakReference<*>
                val view = viewRef.get() as View?
                if (view != null) {
                    animators.remove(view)
                    viewRef.clear()
                }
            }

            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
                // Starts a new animation that returns the group to translation 0,0 and full
                // opacity over the platform's config_longAnimTime. setListener(null) keeps this
                // callback off that follow-up animation, so its end does not start the reset
                // again.
                super.onAnimationEnd(animator)
                (target as ViewGroup)
                    .animate()
                    .translationX(0.0f)
                    .translationY(0.0f)
                    .alpha(1.0f)
                    .setDuration(
                        (extra as Application).resources
                            .getInteger(
                                android.R.integer.config_longAnimTime
                            ).toLong()
                    )
                    .setListener(null)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val animators = target as MutableMap<View, *>
                val viewRef = extra as WeakReference<*>
                val view = viewRef.get() as View?
                if (view != null) {
                    animators.remove(view)
                    viewRef.clear()
                }
            }

            3 -> {
                val view = target as View
                val behavior = extra as HideBottomViewOnScrollBehavior<*>
                // View.VISIBLE is 0 and View.INVISIBLE is 4. The view becomes invisible, still
                // taking layout space, only when behavior.j is 1 and the view is still visible.
                behavior.k = null
                if (behavior.j == 1 &&
                    view.visibility == 0
                ) {
                    view.visibility = 4
                }
            }

            4 -> {
                val view = target as View
                val behavior = extra as HideViewOnScrollBehavior<*>
                // Same steps as mode 3, using l and k of the other behavior class.
                behavior.l = null
                if (behavior.k == 1 &&
                    view.visibility == 0
                ) {
                    view.visibility = 4
                }
            }

            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        // Only mode 1 acts on start. In that mode target is a weak reference to the view and extra
        // is the drawable, which may be null.
        if (mode != 1) {
            super.onAnimationStart(animator)
            return
        }
        val value = target as WeakReference<*>
        val holder = value.get() as View?
        if (holder != null) {
            holder.setBackground(extra as Drawable?)
        }
    }
}
