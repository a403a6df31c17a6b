/*
 * Lets one OnTouchListener type serve several different views, where kind decides how target is
 * cast and what runs on each touch. Delegating branches hand the view and event to a helper and
 * return its result. The other branches do their own work, such as tap timing, press animations or
 * a programmatic click, and return false so the view's normal touch handling still runs. A target
 * of the wrong type for its kind throws ClassCastException on the first touch.
 */
package app.touch

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.TextView
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.HomeSectionAdapter
import app.image.AnimationController
import com.bumptech.glide.e
import com.renbera.miuithemes.activities.YourTheme
import com.renbera.miuithemes.views.LiteThemeViewer
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.n1_2
import com.vungle.ads.internal.ui.view.j_2
import ads_mobile_sdk.jz2
import java.util.ArrayList
import yads.nw0
import yads.pm1
import com.renbera.miuithemes.R

/** Touch listener that handles one of several targets, chosen by [kind]. */
class TouchListener(
    val target: Any?,
    val kind: Int,
) : View.OnTouchListener {
    /**
     * Branches that return false leave the touch event unconsumed, so the view's own handling,
     * such as click handling, still runs. Kinds 3 to 5 only animate, and a move event leaves
     * their animation running.
     */
    override fun onTouch(view: View, event: MotionEvent) =
        if (kind in 3..5 && event.actionMasked == MotionEvent.ACTION_MOVE) false else when (kind) {
        // Delegating branches return the helper's boolean, which decides whether the event counts
        // as consumed.
        0 -> j_2.a(target as j_2, view, event)
        1 -> {
            val controller = target as AnimationController
            // Action 1 is MotionEvent.ACTION_UP, so only finger-up events are timed.
            if (event.action == 1) {
                // Clears recentTap unless the previous touch-up was at most 300 ms ago
                val elapsed = SystemClock.uptimeMillis() - controller.lastTouchUpTime
                // If the last touch-up was 250 ms ago, recentTap stays true. At 400 ms, or if the
                // clock difference is negative, it is cleared before handleTouchUp reads it.
                if (elapsed < 0 || elapsed > 300) controller.recentTap = false
                controller.handleTouchUp()
                // Setting recentTap and the timestamp after handleTouchUp prepares the comparison
                // for the next touch-up.
                controller.recentTap = true
                controller.lastTouchUpTime = SystemClock.uptimeMillis()
            }
            false
        }
        // g is set before performClick, so it is already true while the click handlers run.
        2 -> { (target as jz2).g.set(true); view.performClick(); false }
        3 -> {
            val theme = target as YourTheme
            val defaultValue = YourTheme.DEFAULT_VALUE
            // If previewImage is null, the animation is loaded but never started.
            AnimationUtils.loadAnimation(theme, R.anim.fade_in).also { theme.previewImage?.startAnimation(it) }
            false
        }
        // Kinds 4 and 5 animate the touched view itself, loading the animation with the adapter's
        // context.
        4 -> { (target as HomeSectionAdapter).let { view.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.fade_in)) }; false }
        5 -> { (target as CategoryAdapter).let { view.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.fade_in)) }; false }
        6 -> AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, event)
        7 -> {
            val targetView = target as View
            val mode = LiteThemeViewer.defaultMode
            e.D(targetView)
            false
        }
        8 -> {
            val label = target as TextView
            val mode = LiteThemeViewer.defaultMode
            // The scale goes from 95% to 100% on both axes, pivoting at the left edge (0.0) and
            // the bottom edge (1.0), so the view grows out from its bottom-left corner. The
            // duration is 300 ms.
            val animation = ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f)
            // fillAfter keeps the full-size end state applied after the animation finishes.
            animation.fillAfter = true
            animation.duration = 300L
            view?.startAnimation(animation)
            (target as TextView).startAnimation(animation)
            false
        }
        9 -> {
            val button = target as ImageButton
            val mode = LiteThemeViewer.defaultMode
            e.D(button)
            false
        }
        10 -> n1_2.a(target as n1_2, view, event)
        // Every kind from 12 upward falls into the else branch.
        11 -> nw0.a(target as ArrayList<*>, view, event)
        else -> pm1.a(target as (Any?, Any?) -> Any?, view, event)
    }
}
