/*
 * Wraps a Yandex native ad layout in a FrameLayout. Construction inflates news_banner_ad into the
 * view itself and looks up its media view. setAd then maps each asset view in that layout onto a
 * NativeAdViewBinder and binds the ad to it. A failed bind is only logged; nothing is retried or
 * hidden.
 */
package com.renbera.miuithemes.adscenter

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renbera.miuithemes.R
import com.yandex.mobile.ads.common.AdBindingResult
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class NativeBannerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.news_banner_ad, this, true)
    }

    /**
     * Must stay below the init block: Kotlin runs initializers in order, so this lookup only
     * happens after inflation. If it were moved above init, findViewById would find nothing and
     * this non-null property would fail.
     */
    val mediaView: MediaView = findViewById(R.id.listen_ad_image)

    fun setAd(nativeAd: NativeAd) {

        val binder = NativeAdViewBinder.Builder(this)
            .setTitleView(findViewById(R.id.listen_ad_title))
            .setBodyView(findViewById(R.id.banner_ad_body))
            .setCallToActionView(findViewById(R.id.listen_ad_call_to_action))
            .setDomainView(findViewById(R.id.listen_ad_domain))
            .setFaviconView(findViewById(R.id.listen_ad_favicon))
            .setFeedbackView(findViewById(R.id.listen_ad_feedback))
            .setIconView(findViewById(R.id.listen_ad_icon))
            .setMediaView(mediaView)
            .setPriceView(findViewById(R.id.listen_ad_price))
            .setSponsoredView(findViewById(R.id.listen_ad_sponsored))
            .setWarningView(findViewById(R.id.listen_ad_warning))
            .build()

        // Only Failure is handled; a successful result falls through the when with no action.
        when (val result = nativeAd.bindNativeAd(binder)) {
            is AdBindingResult.Failure -> {
                val error = result
                Log.e("NativeBannerView", "bind error: ${error.missingAssetName} ${error.exception.message}")
            }
        }
    }
}
