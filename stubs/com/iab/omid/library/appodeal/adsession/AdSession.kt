// Stand-in for the Open Measurement SDK's ad session types
// (com.iab.omid.library.appodeal.adsession): partner, session configuration and HTML session
// context, kept as plain values, and the ad session that keeps the view it measures.
package com.iab.omid.library.appodeal.adsession

import android.webkit.WebView

class Partner(@JvmField val name: String, @JvmField val version: String)

enum class CreativeType { HTML_DISPLAY }

enum class ImpressionType { BEGIN_TO_RENDER }

enum class Owner { NATIVE }

class AdSessionConfiguration private constructor(
    @JvmField val creativeType: CreativeType,
    @JvmField val impressionType: ImpressionType,
    @JvmField val impressionOwner: Owner,
    @JvmField val mediaEventsOwner: Owner,
    @JvmField val isolateVerificationScripts: Boolean,
) {
    companion object {
        @JvmStatic
        fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean,
        ): AdSessionConfiguration = AdSessionConfiguration(
            creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts,
        )
    }
}

class AdSessionContext private constructor(
    @JvmField val partner: Partner,
    @JvmField val webView: WebView,
    @JvmField val contentUrl: String,
    @JvmField val customReferenceData: String,
) {
    companion object {
        @JvmStatic
        fun createHtmlAdSessionContext(
            partner: Partner,
            webView: WebView,
            contentUrl: String,
            customReferenceData: String,
        ): AdSessionContext = AdSessionContext(partner, webView, contentUrl, customReferenceData)
    }
}

/** A measurement session of one ad: its configuration, context and the view it measures. */
class AdSession(
    @JvmField val configuration: AdSessionConfiguration,
    @JvmField val context: AdSessionContext,
) {
    private var adView: java.lang.ref.WeakReference<android.view.View>? = null

    fun registerAdView(view: android.view.View?) {
        adView = view?.let { java.lang.ref.WeakReference(it) }
    }
}
