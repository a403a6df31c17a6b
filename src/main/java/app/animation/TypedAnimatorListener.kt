/*
 * Runs one fixed action per animator callback, picked by the integer kind, after casting the
 * untyped target to the type that action needs. Kinds 0 and 5 run a call on a bottom or side sheet
 * behaviour and then re-lay out its view. Kind 7 chains a second, height-shrinking animation. Kind
 * 8 pairs start with end and cancel. A callback with no branch for its kind falls to the adapter's
 * empty default, and a target of the wrong type throws ClassCastException.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import app.ads.nativead.SizeAnimatorListener
import app.ads.nativead.SizeAnimationState
import app.controller.AnimationController
import app.effects.ClickableHolder
import app.effects.ValueUpdateListener
import app.translation.TranslationAnimState
import app.mraid.ViewHolderBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.focus.FocusRingDrawable
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

/**
 * Animator listener whose behaviour is chosen by [kind]; [target] is the object it acts on.
 * Kind 8 holds a weak reference to a view that uses a hardware layer while animating.
 */
class TypedAnimatorListener(
    val target: Any,
    val kind: Int,
) : AnimatorListenerAdapter() {

    /**
     * Holds the view only weakly, so a running animation does not keep it alive; once the view is
     * collected, the layer calls do nothing.
     */
    constructor(view: View) : this(WeakReference(view), 8)

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.u(5)
                val ref = behavior.Y
                // The view is laid out again only if the reference exists and still holds a view.
                if (ref != null && ref.get() != null) {
                    (behavior.Y!!.get() as View).requestLayout()
                }
            }
            1 -> {
                super.onAnimationEnd(animation)
                val clickable = target as ClickableHolder
                // Only a fully transparent view stops taking clicks; any other alpha, even 0.01,
                // keeps it clickable.
                clickable.view?.let { it.isClickable = it.alpha != 0.0f }
            }
            2 -> {
                super.onAnimationEnd(animation)
                (target as ViewHolderBinding).binding.fadeView.visibility = 8
            }
            4 -> {
                val state = target as TranslationAnimState
                // Both the view's translation and the stored offset return to zero, so the next
                // run starts from rest.
                state.view.setTranslationY(0.0f)
                state.setOffset(0.0f)
            }
            5 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.f(5)
                val ref = behavior.p
                if (ref != null && ref.get() != null) {
                    (behavior.p!!.get() as View).requestLayout()
                }
            }
            6 -> {
                val controller = target as AnimationController
                controller.resetState()
                controller.animator.start()
            }
            7 -> {
                val state = target as SizeAnimationState
                val v = state.view
                val params = v.layoutParams
                val height = v.height
                // Shrinks the view from its current height down to 1 over the state's duration, so
                // a 240 px view animates 240 to 1. The listeners get the original layout params
                // and height.
                val animator = ValueAnimator.ofInt(height, 1).setDuration(state.duration)
                animator.addListener(SizeAnimatorListener(state, params, height))
                animator.addUpdateListener(ValueUpdateListener(1, state, params))
                animator.start()
            }
            8 -> ((target as WeakReference<*>).get() as View?)?.setLayerType(0, null)
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // Type 2 is View.LAYER_TYPE_HARDWARE, and end and cancel set type 0, LAYER_TYPE_NONE,
            // so the layer lasts only while the animation runs.
            8 -> ((target as WeakReference<*>).get() as View?)?.setLayerType(2, null)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            1 -> {
                super.onAnimationCancel(animation)
                // Removes every listener from the animator, this one included.
                animation.removeAllListeners()
            }
            3 -> {
                super.onAnimationCancel(animation)
                val d = target as FocusRingDrawable
                // Sets the drawable's m to 1 and invalidates it, so it redraws with that value
                // when the animation is cut short.
                d.m = 1.0f
                d.invalidateSelf()
            }
            8 -> ((target as WeakReference<*>).get() as View?)?.setLayerType(0, null)
            else -> super.onAnimationCancel(animation)
        }
    }
}
