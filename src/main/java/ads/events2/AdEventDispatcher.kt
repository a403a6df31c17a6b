package ads.events2

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads3.AdTimeManager
import app.ads3.SubscriptionManager
import app.tasks3.WallpaperLoader
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import app.design.AdFreeCodeHandler
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.views.ThemeView
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * The app's callback for several sources; [kind] selects the handling.
 * 1: the server's answer to an ad-free code typed in the ad centre ([first] the RemoveAdsView,
 * [second] the code): the grant is stored as for a pushed code (AdFreeCodeHandler), then the
 * screen shows whether the code is now valid.
 * 22: the header picture of a theme screen ([first] the ThemeView, [second] its theme card) is
 * in: the card takes the picture's dominant colour.
 * 2: the paywall's billing client is connected ([first] its SubscriptionManager, [second] what
 * runs after): the three tariffs are looked up and their prices shown.
 */
class AdEventDispatcher(val kind: Int, val first: Any?, val second: Any?) : Callback, ImageRequest.Listener,
    BillingClientStateListener {

    override fun onBillingSetupFinished(result: BillingResult) {
        if (kind != 2 || result.responseCode != BillingClient.BillingResponseCode.OK) return
        val manager = first as SubscriptionManager
        val products = listOf("basic_tariff", "plus_tariff", "premium_tariff").map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        manager.billingClient?.queryProductDetailsAsync(params) { _, details ->
            manager.activity.runOnUiThread {
                manager.productDetails = details
                manager.applyPrices(manager.period)
                @Suppress("UNCHECKED_CAST")
                (second as () -> Unit)()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("AdEventDispatcher", "billing disconnected")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (kind != 22) return
        val themeView = first as ThemeView
        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return
        themeView.lifecycleScope.launch { WallpaperLoader(themeView, second as View, bitmap).load() }
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.d("AdEventDispatcher", "request failed: " + e.message)
        if (kind == 1) showCodeResult(first as RemoveAdsView, false, first.resources.getString(R.string.error) + " " + (e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        if (kind != 1) return
        val adsView = first as RemoveAdsView
        val prefs = NewDesign.prefs ?: return
        response.use { AdFreeCodeHandler(prefs, second as String).onResponse(call, it) }
        val valid = prefs.getString("ad_free_code", "") == second &&
            !AdTimeManager.isSplashAdExpired("ad_free_valid_until")
        showCodeResult(adsView, valid, adsView.resources.getString(R.string.status_not_valid))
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
                adsView.showStatus(detail, "#C52727")
            }
        }
    }
}
