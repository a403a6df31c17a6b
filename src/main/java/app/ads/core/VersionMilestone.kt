/*
 * Groups an app version with its session count and its first, last and current session timing
 * values.
 */
package app.ads.core

import app.version.Version

data class VersionMilestone(
    val version: Version,
    val sessionCount: Int,
    val firstSessionTime: Long,
    val lastSessionTime: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long,
)
