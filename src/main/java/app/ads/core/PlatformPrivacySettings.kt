/*
 * Holds privacy-framework consent strings and subject flags, and builds summary at construction
 * from a SwitchThunk of kind 2 over this instance.
 */
package app.ads.core

import ads.events.SwitchThunk

data class PlatformPrivacySettings(
        val tcfV1: String?,
        val tcfV1Subject: Boolean?,
        val tcfV2: String?,
        val tcfV2Subject: Boolean?,
        val ccpa: String?,
        val gppString: String?,
        val gppIds: List<Int>?) {
  val summary = com.bumptech.glide.c_2.s(SwitchThunk(this, 2))
}
