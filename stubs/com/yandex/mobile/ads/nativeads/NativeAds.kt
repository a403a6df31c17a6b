// Stand-in for the Yandex Mobile Ads SDK, package nativeads. A load delivers a plain native ad
// with no assets (no network, no creative); binding it leaves the app's views as they are.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postToMain

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

interface NativeAdLoadListener {
    fun onAdLoaded(ad: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface NativeAdEventListener {
    fun onAdClicked()
    fun onImpression(data: ImpressionData?)
}

class NativeAdLoader(context: Context) {
    fun loadAd(request: AdRequest, listener: NativeAdLoadListener) {
        postToMain { listener.onAdLoaded(NativeAd(request.adUnitId)) }
    }
}

class NativeAdViewBinder private constructor(val nativeAdView: View) {
    class Builder(private val nativeAdView: View) {
        fun setTitleView(view: TextView?) = this
        fun setBodyView(view: TextView?) = this
        fun setCallToActionView(view: TextView?) = this
        fun setDomainView(view: TextView?) = this
        fun setFaviconView(view: ImageView?) = this
        fun setFeedbackView(view: ImageView?) = this
        fun setIconView(view: ImageView?) = this
        fun setMediaView(view: MediaView?) = this
        fun setPriceView(view: TextView?) = this
        fun setSponsoredView(view: TextView?) = this
        fun setWarningView(view: TextView?) = this
        fun build(): NativeAdViewBinder = NativeAdViewBinder(nativeAdView)
    }
}

class NativeAd(val adUnitId: String) {
    private var listener: NativeAdEventListener? = null

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    /** The ad has no assets, so there is nothing to put into the bound views. */
    fun bindNativeAd(binder: NativeAdViewBinder): AdBindingResult = AdBindingResult.Success()
}
