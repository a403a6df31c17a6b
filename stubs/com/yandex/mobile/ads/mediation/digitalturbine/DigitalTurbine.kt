// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Digital Turbine that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.digitalturbine

class d0
class dtp

class c0_2 {
    companion object {
        @JvmStatic fun a(adapter: d0, result: dtp) {}
    }
}

class dti {
    companion object {
        @JvmStatic fun a(callback: Any?, status: Any?) {}
    }
}
