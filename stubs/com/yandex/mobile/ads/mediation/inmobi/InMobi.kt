// Stand-in for internals of the Yandex Mobile Ads mediation adapter for InMobi that the app's code
// calls under their obfuscated names: the called members only, doing nothing.
package com.yandex.mobile.ads.mediation.inmobi

class imx

class imu {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: imu, error: Any?) {}
    }
}

class j_2 {
    companion object {
        @JvmStatic fun a(listener: Any?, adapter: j_2, error: Any?) {}
    }
}

class imw {
    companion object {
        @JvmStatic fun a(listener: Any?, error: Any?) {}
    }
}

class imy {
    companion object {
        @JvmStatic fun a(adapter: imx, error: Any?) {}
    }
}
