// Stand-in for the Yandex Mobile Ads SDK, package banner: a plain banner view whose load reports
// loaded to the app's listener (no network, no creative).
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postToMain

class BannerAdSize private constructor(val width: Int) {
    companion object a {
        /** A sticky banner as wide as [width] dp. */
        fun sticky(context: Context, width: Int): BannerAdSize = BannerAdSize(width)

        /** An inline banner as wide as [width] dp and at most [maxHeight] dp high. */
        fun inline(context: Context, width: Int, maxHeight: Int): BannerAdSize = BannerAdSize(width)
    }
}

interface BannerAdEventListener {
    fun onAdClicked()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdLoaded()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var adSize: BannerAdSize? = null
    private var listener: BannerAdEventListener? = null

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        postToMain { listener?.onAdLoaded() }
    }
}
