// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Pangle that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.pangle

class o_2
class z

class p_2 {
    companion object {
        @JvmStatic fun a(adapter: o_2, other: o_2?) {}
    }
}

class pao {
    companion object {
        @JvmStatic fun a(adapter: pao, ad: Any?) {}
    }
}

class pay {
    companion object {
        @JvmStatic fun a(adapter: pay, ad: Any?) {}
    }
}

class q0_2 {
    companion object {
        @JvmStatic fun a(adapter: q0_2, ad: Any?) {}
    }
}

class y_2 {
    companion object {
        @JvmStatic fun a(adapter: z) {}
    }
}
