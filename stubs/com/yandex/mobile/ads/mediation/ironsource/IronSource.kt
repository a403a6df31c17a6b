// Stand-in for internals of the Yandex Mobile Ads mediation adapter for IronSource (LevelPlay) that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.ironsource

import android.content.Context

class c_2
class f
class o_2

class e {
    companion object {
        @JvmStatic fun a(adapter: e, listener: Any?, error: Any?) {}
    }
}

class j0_2 {
    companion object {
        @JvmStatic fun a(adapter: j0_2, listener: Any?, error: Any?) {}
    }
}

class t0_2 {
    companion object {
        @JvmStatic fun a(adapter: t0_2, listener: Any?, error: Any?) {}
    }
}

class w_2 {
    companion object {
        @JvmStatic fun a(adapter: w_2, listener: Any?, error: Any?) {}
    }
}

class g {
    companion object {
        @JvmStatic fun a(adapter: f, other: f?) {}
    }
}

class isd {
    companion object {
        @JvmStatic fun a(adapter: isd, value: c_2?) {}
    }
}

class n_2 {
    companion object {
        @JvmStatic fun a(adapter: o_2, context: Context, id: String, listener: Any?) {}
    }
}
