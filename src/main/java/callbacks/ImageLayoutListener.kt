package callbacks

import android.view.View
import app.main.RoundedOutlineProvider

/**
 * Keeps a preview picture clipped to rounded corners (16 dp) whatever size it is laid out at.
 */
class ImageLayoutListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (view.outlineProvider is RoundedOutlineProvider) return
        view.outlineProvider = RoundedOutlineProvider(16f * view.resources.displayMetrics.density)
        view.clipToOutline = true
    }
}
