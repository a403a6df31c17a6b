package app.tasks3

import com.renbera.miuithemes.views.ThemeView

/**
 * Runs once the interstitial before opening a theme's store page has ended, whatever its
 * outcome: opens the theme in its store. [kind] names the tapped view (0 the action button,
 * 1 the store badge).
 */
class ThemeAdCallback(val themeView: ThemeView, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        themeView.openThemeInStore()
    }
}
