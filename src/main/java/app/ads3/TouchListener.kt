package app.ads3

import android.view.View
import app.main.CustomTabsLauncher
import com.renbera.miuithemes.adscenter.RemoveAdsView

/**
 * Click on the ad centre's payment card: [mode] 0 is its button, 1 the whole card; both open the
 * payment link [url].
 */
class TouchListener(val adsView: RemoveAdsView, val url: String, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        CustomTabsLauncher.openUrl(adsView, url)
    }
}
