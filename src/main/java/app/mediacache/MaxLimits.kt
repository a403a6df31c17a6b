/*
 * Pairs a required ping-time Limit with a required file-size Limit.
 */
package app.mediacache

class MaxLimits(
    val maxPingTimeMs: Limit,
    val maxFileSizeBytes: Limit
)
