// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Mintegral that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.mintegral

import android.content.Context
import android.view.View

class mik

class g0_2 {
    companion object {
        @JvmStatic fun a(adapter: g0_2, value: Any?) {}
    }
}

class mih {
    companion object {
        @JvmStatic
        fun a(adapter: mik, context: Context, id: String, dpi: String, density: Boolean, callback: Any?) {}
    }
}

class mio {
    companion object {
        @JvmStatic fun a(adChoice: Any?, view: View) {}
    }
}
