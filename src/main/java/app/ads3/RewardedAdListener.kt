/*
 * Rewarded ad event listener whose reward handler extends an ad-free period and switches off the
 * matching ads. adUnitId is passed to AdTimeManager.extendFreeTime and compared with
 * disableNativeAdsUntil. A match turns off banner and native ads and drops AdManager's native ad;
 * any other value drops the loaded interstitial. The new end time goes to rewardCallback and is
 * shown in a toast, and onShownCallback runs when the ad appears.
 */
package app.ads3

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

class RewardedAdListener(
    private val onShownCallback: () -> Unit,
    private val adUnitId: String,
    private val rewardCallback: (Long) -> Any?,
    private val context: Context
) : RewardedAdEventListener {

    override fun onAdClicked() {
    }

    override fun onAdDismissed() {
    }

    override fun onAdFailedToShow(adError: AdError) {
    }

    override fun onAdImpression(p0: ImpressionData?) {
    }

    override fun onAdShown() {
        onShownCallback()
    }

    override fun onRewarded(reward: Reward) {
        // free_ad_hours defaults to 1 when prefs or the key are missing.
        val freeAdHours = NewDesign.prefs?.getLong("free_ad_hours", 1) ?: 1
        val newTime = AdTimeManager.extendFreeTime(NewDesign.prefs, adUnitId, freeAdHours)
        if (adUnitId == "disableNativeAdsUntil") {
            NewDesign.bannerAdsEnabled = false
            NewDesign.nativeAdsEnabled = false
            RemoveAdsView.adsDisabledFull = true
            RemoveAdsView.adsDisabledNative = true
            RemoveAdsView.adsDisabledBanner = true
            AdManager.nativeAd = null
        } else{
            AdManager.setInterstitialAd(null)
        }
        // Runs before the toast, with the time returned by extendFreeTime.
        rewardCallback.invoke(newTime)
        Toast.makeText(
            context,
            context.resources.getString(R.string.reklamaSound) + ": " + AdTimeManager.formatRemainingTime(context, newTime),
            Toast.LENGTH_SHORT
        ).show()
        Log.d("rewarad", "Ya reward Loaded Reward item = " + reward.amount + reward.type)
    }

}
