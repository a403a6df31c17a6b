package app.actions

import adapters.MainFeedAdapter
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import app.content2.GenContent
import com.renbera.miuithemes.views.ThemeView

/**
 * Deferred actions of the lists and viewers; [kind] selects the action.
 * 9: "more" tile of a wallpaper section ([target] its MainFeedAdapter, [argument] the section):
 * opens the section's full list.
 * 18: the rewarded ad of a premium lite theme is ready (or not needed): its button ([target])
 * becomes usable. 19: the interstitial before a theme's store page is ready (or not needed): the
 * theme screen's progress ([target]) gives way to its action button.
 */
class ActionRunnable(val kind: Int, val target: Any?, val argument: Any?) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            9 -> {
                val adapter = target as MainFeedAdapter
                adapter.openCategory(adapter.context, argument as GenContent)
            }
            18 -> {
                val button = target as Button
                val viewer = argument as Activity
                if (!viewer.isFinishing && !viewer.isDestroyed) button.isEnabled = true
            }
            19 -> {
                val progress = target as ProgressBar?
                val viewer = argument as ThemeView
                if (!viewer.isFinishing && !viewer.isDestroyed) {
                    progress?.visibility = View.GONE
                    viewer.actionButton?.visibility = View.VISIBLE
                }
            }
        }
        return Unit
    }
}
