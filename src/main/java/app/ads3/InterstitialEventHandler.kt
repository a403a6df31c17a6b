/*
 * Reacts to the events of one shown interstitial ad. A dismissal or a failed show detaches this
 * listener and drops the ad from AdManager. It then reports the outcome through the callback at
 * most once, using the shared flag, and starts loading the next interstitial.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import app.ads.AdCloseAction
import app.util.MiscUtils
import com.renbera.miuithemes.NewDesign
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlin.jvm.internal.Ref

class InterstitialEventHandler(
    private val ad: InterstitialAd,
    private val activity: Activity,
    private val doneFlag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit
) : InterstitialAdEventListener {

    override fun onAdShown() {
        AdManager.lastInterstitialShownTime = System.currentTimeMillis()
    }

    override fun onAdDismissed() {
        NewDesign.notificationPending++
        ad.setAdEventListener(null)

        // The stored ad is cleared only if it is still this one, so a newer ad set in the meantime
        // is kept.
        if (AdManager.interstitialAd === ad) {
            AdManager.setInterstitialAd(null)
        }

        if (!doneFlag.element) {
            doneFlag.element = true
            callback(true)
        }

        AdManager.loadInterstitialAd(activity, AdCloseAction(19))
    }

    override fun onAdImpression(data: ImpressionData?) {
        MiscUtils.reportAdRevenue(activity, data, "interstitial")
    }

    override fun onAdFailedToShow(adError: AdError) {
        Log.d("yaReklam", "Не удалось показать: ${adError.description}")
        ad.setAdEventListener(null)

        AdManager.setInterstitialAd(null)

        // The shared flag stops a second call if both a dismissal and a failure arrive; false
        // means the ad was not shown.
        if (!doneFlag.element) {
            doneFlag.element = true
            callback(false)
        }

        AdManager.loadInterstitialAd(activity, AdCloseAction(19))
    }

    override fun onAdClicked() {}
}
