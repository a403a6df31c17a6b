// Stand-in for the Yandex Mobile Ads SDK's debug panel activity; its click handler does nothing.
package com.yandex.mobile.ads.features.debugpanel.ui

import android.app.Activity
import android.view.View

class IntegrationInspectorActivity : Activity() {
    companion object {
        @JvmStatic
        fun i(activity: IntegrationInspectorActivity, view: View) {}
    }
}
