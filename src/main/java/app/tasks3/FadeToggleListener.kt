/*
 * Fades a LinearLayout in or out over 300 ms on each click. A nonzero mode toggles by visibility,
 * and mode 0 only fades out. Each fade-out passes visible and a mode flag (1 or 0) to
 * HideAndSavePrefListener.
 */
package app.tasks3

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.timepicker.f

class FadeToggleListener(
    private val layout: LinearLayout,
    private val visible: Boolean,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.mode != 0) {
            if (layout.visibility == View.GONE) {
                layout.visibility = View.VISIBLE
                // The layout starts transparent so that, once made visible, it does not flash at
                // full opacity before the fade-in.
                layout.alpha = 0.0f
                layout.animate().alpha(1.0f).setDuration(300).setListener(f(1))
            } else {
                layout.animate().alpha(0.0f).setDuration(300).setListener(HideAndSavePrefListener(layout, this.visible, 1))
            }
        } else {
            layout.animate().alpha(0.0f).setDuration(300).setListener(HideAndSavePrefListener(layout, visible, 0))
        }
    }
}
