// Stand-in for the Yandex Mobile Ads SDK's template view for native ads: a plain frame that
// holds the ad set on it (the stand-in's native ads have no assets to draw).
package com.yandex.mobile.ads.nativeads.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.nativeads.NativeAd

class NativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var ad: NativeAd? = null

    fun setAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}
