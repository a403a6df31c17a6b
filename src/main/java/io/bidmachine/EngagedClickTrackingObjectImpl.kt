/*
 * Converts an EngagedClickReport into a protobuf Value and passes it to the ad callback under one
 * context key. toContextValue fills a Struct with the action name, creative profile, profile
 * source label and interaction duration, plus the two diff metrics when present. Any failure while
 * building drops the whole report, so partial data is never sent.
 */
package io.bidmachine

import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import ads.creative.EngagedClickReport
import engagement.EngagedClickActions
import unified.UnifiedAdCallback

private const val KEY_ENGAGED_CLICK_CONTEXT = "engaged_click_context"
private const val KEY_ACTION = "action"
private const val KEY_CREATIVE_PROFILE = "creative_profile"
private const val KEY_PROFILE_SOURCE = "profile_source"
private const val KEY_INTERACTION_DURATION_MS = "interaction_duration_ms"
private const val KEY_DIFF_SCORE = "diff_score"
private const val KEY_AMBIENT_DIFF = "ambient_diff"

internal class EngagedClickTrackingObjectImpl(private val unifiedAdCallback: UnifiedAdCallback) {

    fun reportEngagedClick(engagedClickReport: EngagedClickReport) {
        // A null result means the report could not be converted, and no callback is made.
        val contextValue = engagedClickReport.toContextValue() ?: return
        unifiedAdCallback.onEngagedClick(
            mapOf(
                KEY_ENGAGED_CLICK_CONTEXT to contextValue
            )
        )
    }
}

private fun EngagedClickReport.toContextValue(): Value? = try {
    val builder = Struct.newBuilder()
    com.bumptech.glide.f.v(builder, KEY_ACTION, EngagedClickActions.nameOf(action))
    com.bumptech.glide.f.v(builder, KEY_CREATIVE_PROFILE, creativeProfile.value)
    com.bumptech.glide.f.v(
        builder,
        KEY_PROFILE_SOURCE,
        when (profileSource) {
            1 -> "bid_attr_13"
            2 -> "adm_hint"
            3 -> "none"
            else -> throw NullPointerException()
        }
    )
    // Numbers are stored as doubles, the only numeric kind a protobuf Struct value holds.
    com.bumptech.glide.f.u(builder, KEY_INTERACTION_DURATION_MS, interactionDurationMs.toDouble())
    // Copied into a local so the null check smart-casts; a null diff score or ambient diff is left
    // out of the struct rather than written as zero.
    val diffScore = diffScore
    if (diffScore != null) {
        com.bumptech.glide.f.u(builder, KEY_DIFF_SCORE, diffScore.toDouble())
    }

    val ambientDiff = ambientDiff
    if (ambientDiff != null) {
        com.bumptech.glide.f.u(builder, KEY_AMBIENT_DIFF, ambientDiff.toDouble())
    }
    com.bumptech.glide.f.D(builder)
} catch (e: Throwable) {
    null
}
