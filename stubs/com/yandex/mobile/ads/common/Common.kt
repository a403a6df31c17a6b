// Stand-in for the Yandex Mobile Ads SDK, package common: ad requests, load errors, impression
// data, SDK initialisation and consent, native binding results. No network: loads and shows are
// answered on the main thread by the stand-in loaders and ads.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread after the caller returns, as the SDK's callbacks arrive. */
internal fun postToMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class AdRequest private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build(): AdRequest = AdRequest(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

interface ImpressionData {
    fun getRawData(): String
}

/** The app implements this listener on its own classes; initialize takes a plain callback. */
interface InitializationListener {
    fun onInitializationCompleted() {}
}

object YandexAds {
    @Volatile
    var userConsent: Boolean = false
        private set

    @Volatile
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun setUserConsent(consent: Boolean) {
        userConsent = consent
    }

    /** Initialisation completes at once; the callback runs on the main thread. */
    @JvmStatic
    fun initialize(context: Context, onInitialized: () -> Unit) {
        initialized = true
        postToMain(onInitialized)
    }
}

/** What NativeAd.bindNativeAd answers: Success, or Failure naming the asset that was missing. */
open class AdBindingResult {
    class Success : AdBindingResult()
    class Failure(val missingAssetName: String?, val exception: Exception) : AdBindingResult()
}
