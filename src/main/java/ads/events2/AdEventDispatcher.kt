package ads.events2

import android.util.Log
import android.view.View
import app.ads3.AdTimeManager
import app.design.AdFreeCodeHandler
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The app's callback for several sources; [kind] selects the handling.
 * 1: the server's answer to an ad-free code typed in the ad centre ([first] the RemoveAdsView,
 * [second] the code): the grant is stored as for a pushed code (AdFreeCodeHandler), then the
 * screen shows whether the code is now valid.
 */
class AdEventDispatcher(val kind: Int, val first: Any?, val second: Any?) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.d("AdEventDispatcher", "request failed: " + e.message)
        if (kind == 1) showCodeResult(first as RemoveAdsView, false, e.message ?: "")
    }

    override fun onResponse(call: Call, response: Response) {
        if (kind != 1) return
        val adsView = first as RemoveAdsView
        val prefs = NewDesign.prefs ?: return
        response.use { AdFreeCodeHandler(prefs, second as String).onResponse(call, it) }
        val valid = prefs.getString("ad_free_code", "") == second &&
            !AdTimeManager.isSplashAdExpired("ad_free_valid_until")
        showCodeResult(adsView, valid, response.code.toString())
    }

    /** Back on the screen: the progress ends and the code's state is shown, green or red. */
    fun showCodeResult(adsView: RemoveAdsView, valid: Boolean, detail: String) {
        adsView.runOnUiThread {
            if (adsView.isFinishing || adsView.isDestroyed) return@runOnUiThread
            adsView.binding.firstProgressBar.visibility = View.GONE
            val prefs = NewDesign.prefs
            if (valid && prefs != null) {
                adsView.showStatus(adsView.resources.getString(R.string.status_valid), "#26bf4f")
                adsView.binding.priceText.text =
                    AdTimeManager.formatRemainingTime(adsView, prefs.getLong(adsView.fullAdsDisableKey, 0L))
                adsView.binding.ratingText.text =
                    AdTimeManager.formatRemainingTime(adsView, prefs.getLong(adsView.nativeAdsDisableKey, 0L))
            } else {
                adsView.binding.thirdButton.visibility = View.VISIBLE
                adsView.showStatus(adsView.resources.getString(R.string.error) + " " + detail, "#C52727")
            }
        }
    }
}
