/*
 * Supplies either a fixed device string or a new IO coroutine scope, picked by the integer type
 * given at construction and exposed through four shared companion instances. The return type is
 * Any, so callers cast to whatever their instance yields.
 */
package io.bidmachine

import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class DeviceStringSupplier(
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            // Each call builds a new scope; with SupervisorJob, one failing child does not cancel
            // its siblings.
            TYPE_IO_SCOPE -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
            TYPE_MANUFACTURER -> Build.MANUFACTURER
            TYPE_MODEL -> Build.MODEL
            else -> Build.VERSION.SDK_INT.toString()
        }
    }

    companion object {
        private const val TYPE_IO_SCOPE = 0
        private const val TYPE_MANUFACTURER = 1
        private const val TYPE_MODEL = 2
        /**
         * This type is matched only by the else branch, so any unknown type also returns the SDK
         * level as a string.
         */
        private const val TYPE_SDK_VERSION = 3

        val DEFAULT_PROVIDER: DeviceStringSupplier = DeviceStringSupplier(TYPE_IO_SCOPE)
        val MANUFACTURER_PROVIDER: DeviceStringSupplier = DeviceStringSupplier(TYPE_MANUFACTURER)
        val MODEL_PROVIDER: DeviceStringSupplier = DeviceStringSupplier(TYPE_MODEL)
        val SDK_VERSION_PROVIDER: DeviceStringSupplier = DeviceStringSupplier(TYPE_SDK_VERSION)
    }
}
