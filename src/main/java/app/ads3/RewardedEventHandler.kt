/*
 * Reacts to the events of one shown rewarded ad. Through the callback it reports, at most once
 * thanks to the shared done flag, whether the user earned the reward. onRewarded sets the reward
 * flag and dismissal reads it. A failed show reports false and starts loading another rewarded ad,
 * while a dismissal does not reload.
 */
package app.ads3

import android.app.Activity
import android.util.Log
import app.ads.AdCloseAction
import app.util.MiscUtils
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import kotlin.jvm.internal.Ref

class RewardedEventHandler(
    private val ad: RewardedAd,
    private val activity: Activity,
    private val doneFlag: Ref.BooleanRef,
    private val callback: (Boolean) -> Unit,
    private val rewardedFlag: Ref.BooleanRef
) : RewardedAdEventListener {

    override fun onRewarded(reward: Reward) {
        rewardedFlag.element = true
    }

    override fun onAdDismissed() {
        // If onRewarded never fired before the dismissal, the callback receives false.
        val respectReward = rewardedFlag.element

        if (!doneFlag.element) {
            doneFlag.element = true
            callback(respectReward)
        }

        ad.setAdEventListener(null)

        if (AdManager.rewardedAd === ad) {
            AdManager.setRewardedAd(null)
        }
    }

    override fun onAdShown() {}

    override fun onAdImpression(data: ImpressionData?) {
        MiscUtils.reportAdRevenue(activity, data, "rewarded")
    }

    override fun onAdFailedToShow(adError: AdError) {
        Log.d("yaReklam", "Rewarded не показалась: ${adError.description}")
        ad.setAdEventListener(null)

        // The stored ad is cleared only if it is still this one.
        if (AdManager.rewardedAd === ad) {
            AdManager.setRewardedAd(null)
        }

        if (!doneFlag.element) {
            doneFlag.element = true
            callback(false)
        }

        AdManager.loadRewardedAd(activity, AdCloseAction(23))
    }

    override fun onAdClicked() {}
}
