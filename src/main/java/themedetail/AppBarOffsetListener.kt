package themedetail

import com.google.android.material.appbar.AppBarLayout
import com.renbera.miuithemes.views.ThemeView
import kotlin.math.abs

/**
 * Follows the theme screen's collapsing header: once collapsed (the dark toolbar on top), the
 * status bar icons are kept light; expanded, they follow the theme card's colour again.
 */
class AppBarOffsetListener(val themeView: ThemeView) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && abs(verticalOffset) >= appBarLayout.totalScrollRange
        if (collapsed != themeView.forceDarkStatusBar) {
            themeView.forceDarkStatusBar = collapsed
            themeView.updateStatusBarAppearance()
        }
    }
}
