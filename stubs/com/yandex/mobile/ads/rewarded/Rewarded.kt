// Stand-in for the Yandex Mobile Ads SDK, package rewarded. A load delivers a plain ad (no
// network, no creative); show() reports shown, the reward, then dismissed to the app's listener.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postToMain

/** One unit of the ad unit's reward; the stand-in has no server-side reward settings. */
class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(context: Context) {
    fun loadAd(request: AdRequest, listener: RewardedAdLoadListener) {
        postToMain { listener.onAdLoaded(RewardedAd(request.adUnitId)) }
    }
}

class RewardedAd (val adUnitId: String) {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val target = listener
        postToMain {
            target?.onAdShown()
            target?.onRewarded(Reward(1, ""))
            target?.onAdDismissed()
        }
    }
}
