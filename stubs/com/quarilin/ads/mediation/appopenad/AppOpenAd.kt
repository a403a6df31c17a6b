// Stand-in for the Yandex ads SDK's app-open ad loader callbacks
// (com.yandex.mobile.ads.mediation.appopenad), here under com.quarilin.ads.mediation.appopenad.
package com.quarilin.ads.mediation.appopenad

import yads.md2
import yads.np3

class b_2 {
    companion object {
        /** A load result for the loader; no ad loads here, so it is dropped. */
        @JvmStatic fun a(listener: md2, result: np3): Any? = Unit
        @JvmStatic fun a(loader: b_2, result: np3): Any? = Unit
    }
}
