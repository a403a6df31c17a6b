// Stand-in for the Yandex ads SDK's mediated banner API (com.yandex.mobile.ads.mediation.banner),
// here under com.quarilin.ads.mediation.banner, and the banner adapter's title-view callback.
package com.quarilin.ads.mediation.banner

import android.view.View

abstract class MediatedBannerAdapter {
    interface MediatedBannerAdapterListener
}

class a {
    companion object {
        /** The adapter's banner view is laid out; there is no banner here, so nothing changes. */
        @JvmStatic fun a(adapter: a, view: View) {}
    }
}
