/*
 * Computes one device or network signal on demand, chosen by the integer type given at
 * construction, using the application context held in DeviceInfo. Each invoke call queries the
 * system again and caches nothing. Telephony-based values are null when no TelephonyManager is
 * returned. Any type outside the named constants falls through to the SIM country ISO.
 */
package io.bidmachine

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import device.DeviceType
import device.DeviceUtils

internal class DeviceSignalSupplier(
    private val deviceInfo: DeviceInfo,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val context = deviceInfo.appContext
        return when (type) {
            TYPE_DEVICE_TYPE -> {
                // A failed service lookup counts as no UiModeManager, so TV detection still
                // depends on the leanback feature check.
                val uiModeManager = try {
                    context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                } catch (e: Throwable) {
                    null
                }
                when {
                    // Checks run in order, so TV mode or the leanback feature takes priority over
                    // screen size, and a large-screen TV is reported as CTV rather than TABLET.
                    uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                        context.packageManager.hasSystemFeature("android.software.leanback") -> DeviceType.CTV
                    // The 600dp smallest-width threshold is shared with TYPE_IS_TABLET_DEVICE; for
                    // example, 411dp gives PHONE_DEVICE and 800dp gives TABLET.
                    context.resources.configuration.smallestScreenWidthDp >= 600 -> DeviceType.TABLET
                    else -> DeviceType.PHONE_DEVICE
                }
            }
            TYPE_NETWORK_ROAMING -> DeviceUtils.getTelephonyManager(context)?.isNetworkRoaming
            TYPE_IS_TABLET_DEVICE -> context.resources.configuration.smallestScreenWidthDp >= 600
            TYPE_NETWORK_OPERATOR -> DeviceUtils.getTelephonyManager(context)?.networkOperatorName
            TYPE_NETWORK_MCC_MNC -> try {
                val netOperator = DeviceUtils.getTelephonyManager(context)?.networkOperator
                // Inserts a dash after the first three characters, so "12345" becomes "123-45"; an
                // operator string shorter than three characters gives null.
                if (netOperator != null && netOperator.length >= 3) {
                    netOperator.substring(0, 3) + "-" + netOperator.substring(3)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            TYPE_DEVICE_NETWORK_TYPE -> DeviceUtils.getNetworkType(context)
            // The result type depends on the selected type (Boolean, String, Int or DeviceType),
            // so callers must cast to match the type they asked for.
            TYPE_DEVICE_DENSITY_DPI -> context.resources.displayMetrics.densityDpi
            TYPE_SIM_OPERATOR_NAME -> DeviceUtils.getTelephonyManager(context)?.simOperatorName
            else -> DeviceUtils.getTelephonyManager(context)?.simCountryIso
        }
    }

    companion object {
        private const val TYPE_DEVICE_TYPE = 0
        private const val TYPE_NETWORK_ROAMING = 1
        private const val TYPE_IS_TABLET_DEVICE = 2
        private const val TYPE_NETWORK_OPERATOR = 3
        private const val TYPE_NETWORK_MCC_MNC = 4
        private const val TYPE_DEVICE_NETWORK_TYPE = 5
        private const val TYPE_DEVICE_DENSITY_DPI = 6
        private const val TYPE_SIM_OPERATOR_NAME = 7
    }
}
