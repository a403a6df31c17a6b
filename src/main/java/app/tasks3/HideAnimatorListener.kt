/*
 * Animation-end listener for a FrameLayout that always resets translationY to 0. Kinds 1 and 2
 * leave the layout visible, while kind 0 and every other value also set it to GONE.
 */
package app.tasks3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout

class HideAnimatorListener(
    private val layout: FrameLayout,
    private val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                layout.visibility = View.GONE
                layout.translationY = 0.0f
            }
            1 -> {
                layout.translationY = 0.0f
            }
            2 -> {
                layout.translationY = 0.0f
            }
            else -> {
                // ViewerActionListener passes kind 3, which lands here, so the sheet is hidden
                // first and only then moved back to its resting offset.
                layout.visibility = View.GONE
                layout.translationY = 0.0f
            }
        }
    }
}
