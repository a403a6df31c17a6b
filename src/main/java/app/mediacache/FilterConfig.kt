/*
 * Groups three Double weights with an optional ping Limit and required frequency and size Limits.
 */
package app.mediacache

class FilterConfig(
    val alpha: Double,
    val beta: Double,
    val gamma: Double,
    val maxPingTimeMs: Limit?,
    val minFrequency: Limit,
    val maxImageSizeBytes: Limit,
    val maxVideoSizeBytes: Limit
)
