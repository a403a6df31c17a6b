package callbacks

import android.view.View
import android.widget.ImageView
import app.tasks3.HideAnimatorListener
import com.renbera.miuithemes.views.LiteThemeViewer

/**
 * Opens the lite theme viewer's bottom sheet with the big pictures ([mode] 0 from its open
 * button, 1 from the big-picture button): it slides up over 800 ms and the expand icon gives
 * way to the collapse icon. Closing is the sheet's own click (ViewerActionListener 1).
 */
class ViewerToggleListener(
    val viewer: LiteThemeViewer,
    val expand: ImageView,
    val collapse: ImageView,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val sheet = viewer.bottomSheet ?: return
        if (sheet.visibility == View.VISIBLE) return
        expand.visibility = View.GONE
        collapse.visibility = View.VISIBLE
        sheet.translationY = 2900f
        sheet.visibility = View.VISIBLE
        sheet.animate().translationY(0f).setDuration(800L).setListener(HideAnimatorListener(sheet, 1))
    }
}
