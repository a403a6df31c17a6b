/*
 * Read-only holder for one creative: start time, optional content and click tracking, an enabled
 * flag, and a profile context assigned once in init.
 */
package ads.creative

import io.bidmachine.EngagedClickTrackingObjectImpl

class CreativeAdInfo(
    val startTime: Long,
    val adContent: EngagedClickConfig?,
    creativeProfileInfo: EngagedClickContext,
    val clickTracking: EngagedClickTrackingObjectImpl?,
    val enabled: Boolean
) {
    val creativeProfile: EngagedClickContext

    init {
        creativeProfile = creativeProfileInfo
    }
}
