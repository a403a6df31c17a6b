// Stand-in for AppMetrica internals that the app's code calls under their obfuscated names.
// The reporting ones do nothing (no analytics backend here); ep.z shows the icons of a popup
// menu, the API 29 call the app makes under that name.
package io.appmetrica.analytics.impl

import android.content.Context
import android.widget.PopupMenu
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.plugins.PluginErrorDetails

class O0 {
    companion object {
        @JvmStatic fun a(reporter: O0, details: PluginErrorDetails, message: String) {}
    }
}

class e0_2 {
    companion object {
        @JvmStatic fun a(reporter: e0_2, context: Context, config: AppMetricaLibraryAdapterConfig) {}
    }
}

class y1_2 {
    fun b(context: Context, config: AppMetricaConfig) {}
}

class ep {
    companion object {
        @JvmStatic
        fun z(menu: PopupMenu) {
            menu.setForceShowIcon(true)
        }
    }
}
