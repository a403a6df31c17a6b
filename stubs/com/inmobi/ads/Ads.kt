// Stand-in for the InMobi SDK's public ad classes (com.inmobi.ads) that the app's dispatchers
// cast to: banner, native ad, request status and ad meta info.
package com.inmobi.ads

import com.inmobi.ads.controllers.PublisherCallbacks

class AdMetaInfo

class InMobiAdRequestStatus

class InMobiNative

class InMobiBanner {
    @JvmField var callbacks: PublisherCallbacks? = null

    companion object {
        /** Attaches [callbacks] to [banner]; no ad is requested here. */
        @JvmStatic
        fun a(banner: InMobiBanner, callbacks: PublisherCallbacks, flag: Boolean): Any? {
            banner.callbacks = callbacks
            return Unit
        }
    }
}
