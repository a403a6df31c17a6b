// Stand-in for the Yandex Mobile Ads SDK, package interstitial. A load delivers a plain ad (no
// network, no creative); show() reports shown and then dismissed to the listener the app set.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postToMain

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(context: Context) {
    fun loadAd(request: AdRequest, listener: InterstitialAdLoadListener) {
        postToMain { listener.onAdLoaded(InterstitialAd(request.adUnitId)) }
    }
}

class InterstitialAd (val adUnitId: String) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val target = listener
        postToMain {
            target?.onAdShown()
            target?.onAdDismissed()
        }
    }
}
