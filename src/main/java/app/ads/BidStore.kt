package app.ads

import android.util.Log
import app.ads3.AdManager
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

/**
 * Load listener of the shared rewarded ad: a loaded ad is cached, and either way the loading flag
 * is cleared and the callers waiting for the load are answered.
 */
class BidStore : RewardedAdLoadListener {
    override fun onAdLoaded(ad: RewardedAd) {
        AdManager.setRewardedAd(ad)
        AdManager.rewardedLoading = false
        AdManager.runPendingCallbacks(AdManager.pendingRewardedCallbacks)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.d("yaReklam", "rewarded: " + error.description)
        AdManager.rewardedLoading = false
        AdManager.runPendingCallbacks(AdManager.pendingRewardedCallbacks)
    }
}
