// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Vungle (Liftoff) that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.vungle

import android.content.Context

class vul

class vuj {
    companion object {
        @JvmStatic fun a(adapter: vul, context: Context, id: String, listener: Any?) {}
    }
}

class g0_2 {
    companion object {
        @JvmStatic fun a(adapter: g0_2, ad: Any?) {}
    }
}
