// Stand-in for internals of the Yandex Mobile Ads mediation adapter for Unity Ads that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.unityads

class d

class c_2 {
    companion object {
        @JvmStatic fun a(adapter: d) {}
    }
}
