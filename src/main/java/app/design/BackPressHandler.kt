/*
 * Routes system back presses for several activities through one callback, choosing the behavior
 * from an integer activityType given at construction. Most types simply finish their activity. The
 * how-to pager and the web view first try to step back within their own content. The callback is
 * created enabled, so it intercepts back presses as soon as it is registered.
 */
package app.design

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.HowToUseActivity
import com.renbera.miuithemes.activities.MoreContent
import com.renbera.miuithemes.activities.OwnWebView
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.activities.SearchWallpaper
import com.renbera.miuithemes.views.DeepLinkClass
import com.renbera.miuithemes.views.LiteThemeViewer
import com.renbera.miuithemes.views.ThemeView
import com.renbera.miuithemes.views.WallView

/**
 * activityType must match the concrete activity class, because every branch casts unconditionally
 * and a mismatch throws ClassCastException; any value outside 0 to 8 is treated as WallView.
 */
class BackPressHandler(
    private val activity: AppCompatActivity,
    private val activityType: Int
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (activityType) {
            0 -> (activity as NewDesign).finish()
            1 -> {
                val howTo = activity as HowToUseActivity
                // From page 2, back goes to page 1; only on the first page does back close the
                // screen.
                if (howTo.pager.currentItem > 0) {
                    howTo.pager.currentItem--
                } else {
                    howTo.finish()
                }
            }

            2 -> (activity as MoreContent).finish()
            3 -> {
                val webView = activity as OwnWebView
                // Web history is used only while isLoaded is false; once it is true, back closes
                // the activity even when history exists.
                if (!webView.isLoaded && webView.webView.canGoBack()) {
                    webView.webView.goBack()
                } else {
                    webView.finish()
                }
            }
            4 -> (activity as SearchTheme).finish()
            5 -> (activity as SearchWallpaper).finish()
            6 -> (activity as DeepLinkClass).finish()
            7 -> (activity as LiteThemeViewer).finish()
            8 -> (activity as ThemeView).finish()
            else -> (activity as WallView).finish()
        }
    }
}
