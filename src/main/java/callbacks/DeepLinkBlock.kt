package callbacks

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import app.design.ActionClickListener
import com.renbera.miuithemes.views.DeepLinkClass

/**
 * Main-thread end of a deep link: the viewer filled for the match is opened (wallpaper, lite theme
 * or theme); without a match the splash stops and offers its button, which tries again.
 * The viewers are opened "fromdeep", so leaving them returns to the main screen.
 */
class DeepLinkBlock(
    val activity: DeepLinkClass,
    val wallIntent: Intent,
    val liteIntent: Intent,
    val themeIntent: Intent,
    val preferences: SharedPreferences
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (activity.selectedTheme != null) {
            activity.startActivity(
                when {
                    activity.wallMode -> wallIntent
                    activity.liteMode -> liteIntent
                    else -> themeIntent
                }
            )
            return
        }
        activity.dlProgress.visibility = View.GONE
        activity.dlStatus.visibility = View.VISIBLE
        activity.dlRetry.visibility = View.VISIBLE
        activity.dlRetry.setOnClickListener(ActionClickListener(21, activity, preferences))
    }
}
