/*
 * Records an adapter's initialization state, description and latency, converted from milliseconds
 * to a Duration, under the adapter's name in a map owned by the caller.
 */
package app.ads

import ads_mobile_sdk.AdapterState
import ads_mobile_sdk.AdapterStatus
import status.StatusDescription
import kotlin.time.Duration.Companion.milliseconds

/**
 * AdapterStatusUtil handles updating the adapterStatusMap to add information about adapter
 * initialization statuses.
 */
object AdapterStatusUtil {
    fun putAdapterStatus(
        adapterStatusMap: LinkedHashMap<String, AdapterStatus>,
        adapterName: String,
        description: StatusDescription?,
        adapterState: AdapterState?,
        latencyMillis: Long,
    ) {
        val latency = latencyMillis.milliseconds
        // Putting a name again replaces its status but keeps that name's original position in the
        // map.
        adapterStatusMap[adapterName] =
            AdapterStatus(adapterState, description, latency)
    }
}
