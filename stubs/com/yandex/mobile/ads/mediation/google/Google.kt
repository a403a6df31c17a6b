// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Google (AdMob) that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.google

class amh {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: amh, payload: Any?) {}
    }
}

class amm {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: amm, event: Any?) {}
    }
}

class amv {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: amv, info: Any?) {}
    }
}

class b_2 {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: b_2, payload: Any?) {}
    }
}

class g {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: g, event: Any?) {}
    }
}

class d1_2 {
    companion object {
        @JvmStatic fun a(adapter: d1_2, value: Any?) {}
    }
}
