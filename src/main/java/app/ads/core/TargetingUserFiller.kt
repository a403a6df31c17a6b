/*
 * Copies targeting fields from the data object into the user builder. Mode 0 fills the user id and
 * external ids, and any other mode fills birth year, gender and keywords. Null fields are skipped,
 * so the builder keeps whatever it already held for them.
 */
package app.ads.core

import com.explorestack.protobuf.adcom.Context
import io.bidmachine.TargetingParams

class TargetingUserFiller(
    private val data: TargetingParams.Data,
    private val userBuilder: Context.User.Builder,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                data.userId?.let { userBuilder.setId(it) }
                data.externalUserIdList
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { idList ->
                        Context.Data.newBuilder().setId("external_user_ids").apply {
                            idList.forEach { externalUserId ->
                                val sourceId =
                                    runCatching { externalUserId.sourceId }.getOrNull()
                                val value = runCatching { externalUserId.value }.getOrNull()
                                // Entries whose source id or value is null or empty are skipped.
                                // If every entry is skipped, a data block with no segments is
                                // still added.
                                if (!sourceId.isNullOrEmpty() && !value.isNullOrEmpty()) {
                                    addSegment(
                                        Context.Data.Segment
                                            .newBuilder()
                                            .setId(sourceId)
                                            .setValue(value),
                                    )
                                }
                            }
                        }
                    }?.let { builder ->
                        userBuilder.addData(builder.build())
                    }
            }

            else -> {
                data.birthdayYear?.let { userBuilder.setYob(it.toInt()) }
                data.gender?.let { userBuilder.setGender(it.code) }
                data.keywords
                    ?.takeIf { it.isNotEmpty() }
                    ?.joinToString(",")
                    ?.let { userBuilder.setKeywords(it) }
            }
        }
    }
}
