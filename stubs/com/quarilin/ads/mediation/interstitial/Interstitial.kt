// Stand-in for the Yandex ads SDK's mediated interstitial API
// (com.yandex.mobile.ads.mediation.interstitial), here under com.quarilin.ads.mediation.interstitial,
// and the interstitial loader's load-result callbacks.
package com.quarilin.ads.mediation.interstitial

import yads.md2
import yads.np3

abstract class MediatedInterstitialAdapter {
    interface MediatedInterstitialAdapterListener
}

class c_2 {
    companion object {
        /** A load result for the loader; no ad loads here, so it is dropped. */
        @JvmStatic fun a(listener: md2, loader: c_2, result: np3): Any? = Unit
        @JvmStatic fun a(loader: c_2, result: np3): Any? = Unit
    }
}
