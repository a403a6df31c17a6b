/*
 * Data class bound to JSON keys through @SerializedName, with equals, hashCode, toString and copy
 * generated over all four properties.
 */
package app.config

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

public data class ParentCommonConfig(
    @SerializedName("nofill_urls") val noFillUrls: List<String>,
    @SerializedName("refresh_interval") val refreshIntervalInSeconds: Long,
    @SerializedName("gws_query_id") val gwsQueryId: String?,
    @SerializedName("response_info_extras") val responseInfoExtras: JsonObject
)
