/*
 * Routes a click on a ThemeView by the action code fixed at construction. Codes 0 and 3 show an
 * interstitial ad with ThemeAdCallback codes 0 and 1. Code 1 leaves the screen, code 2 opens a web
 * search, and any other code shares the theme image.
 */
package app.tasks3

import android.content.Intent
import android.os.Build
import android.view.View
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.ThemeView
import app.ads3.AdManager
import app.main.CustomTabsLauncher

class ThemeClickListener(
    private val themeView: ThemeView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.action) {
            0 -> {
                // Disabled before the ad is requested, so further taps cannot request another ad
                // while it stays off.
                themeView.actionButton?.isEnabled = false
                AdManager.showInterstitialAd(themeView, ThemeAdCallback(themeView, 0))
            }
            1 -> {
                // When opened from a deep link, NewDesign is started and finishAffinity closes
                // this activity's task stack instead of only finishing this screen.
                if (themeView.fromDeepLink) {
                    themeView.startActivity(Intent(themeView, NewDesign::class.java))
                    themeView.finishAffinity()
                } else {
                    themeView.finish()
                }
            }
            2 -> {
                CustomTabsLauncher.openUrl(
                    themeView,
                    "https://www.google.com/search?q=" + Build.BRAND.lowercase() + "+theme+store"
                )
            }
            3 -> {
                AdManager.showInterstitialAd(themeView, ThemeAdCallback(themeView, 1))
            }
            else -> {
                themeView.shareThemeImage()
            }
        }
    }
}
