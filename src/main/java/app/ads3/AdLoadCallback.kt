/*
 * Handles the result of loading an interstitial ad and reports impression revenue for native ads.
 * On success, the ad goes to AdManager, the loading flag is cleared and the queued interstitial
 * callbacks run. On failure, the queued callbacks run first. Then the ad unit id stored under
 * yaAdUnitWithoutAdMob may be tried once, with a separate InterstitialLoadAction listener. Only
 * that path leaves AdManager.interstitialLoading set.
 */
package app.ads3

import android.content.Context
import android.util.Log
import app.util.MiscUtils
import app.ads.InterstitialLoadAction
import com.renbera.miuithemes.NewDesign
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdEventListener

class AdLoadCallback(
    private val context: Context?,
    private val adUnitId: String
) : NativeAdEventListener, InterstitialAdLoadListener {

    /**
     * Secondary constructor that takes the same arguments in swapped order and requires a non-null
     * context.
     */
    constructor(adUnitId: String, context: Context) : this(context, adUnitId)

    // ── NativeAdEventListener ─────────────────────────────────────────────────

    override fun onAdClicked() {}

    override fun onImpression(data: ImpressionData?) {
        // The ad unit id this callback was built with serves as the label for the revenue report.
        MiscUtils.reportAdRevenue(context, data, adUnitId)
    }

    // ── InterstitialAdLoadListener ────────────────────────────────────────────

    override fun onAdLoaded(ad: InterstitialAd) {
        AdManager.setInterstitialAd(ad)
        AdManager.interstitialLoading = false
        Log.d("yaReklam", "Реклама загружена успешно")
        AdManager.runPendingCallbacks(AdManager.pendingInterstitialCallbacks)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.d("yaReklam", "Ошибка загрузки рекламы: ${error.description}")
        // Queued callers are released even when a second load is then started.
        AdManager.runPendingCallbacks(AdManager.pendingInterstitialCallbacks)

        var secondId = NewDesign.prefs?.getString("yaAdUnitWithoutAdMob", "") ?: ""

        // Пробуем второй id, только если он задан и отличается от текущего
        if (!secondId.isBlank() && secondId != adUnitId) {
            if (!AdConsent.adsAllowed) {
                AdManager.interstitialLoading = false
                return
            }

            Log.d("yaReklam", "Реклама только РСЯ")
            // Without a context no loader can be built, so the flag is cleared and nothing is
            // retried.
            val loader = InterstitialAdLoader(context ?: run { AdManager.interstitialLoading = false; return })
            loader.loadAd(AdRequest.Builder(secondId).build(), InterstitialLoadAction(22))
            return
        }

        AdManager.interstitialLoading = false
    }
}
