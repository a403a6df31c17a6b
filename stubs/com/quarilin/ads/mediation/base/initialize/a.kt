// Stand-in for the Yandex ads SDK's mediation-network initializer task
// (com.yandex.mobile.ads.mediation.base), here under com.quarilin.ads.mediation.base.initialize.
package com.quarilin.ads.mediation.base.initialize

class a {
    companion object {
        /** Starts the network's initialization; there is no network here, so nothing starts. */
        @JvmStatic fun a(initializer: a): Any? = Unit
    }
}
