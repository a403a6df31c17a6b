/*
 * Holds a full-screen ad's state: a logger tagged "FullScreenAd", an AdCacheEntry built from the
 * application context, and the optional listener that the ad tasks call.
 */
package app.ads2

import ad.net.AdParams
import adevents.AdsEventListener
import android.content.Context
import app.adcontrol.AdCacheEntry
import ads.layout.SubscriptionBinding

class FullScreenAd(
    context: Context,
    adParams: AdParams
) {
    val logger: SubscriptionBinding =
        SubscriptionBinding("FullScreenAd")
    val adView: AdCacheEntry = AdCacheEntry(context.applicationContext, adParams)
    var listener: AdsEventListener? = null
}
