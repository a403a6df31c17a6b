package app.config

import com.google.gson.o_2

import serialization.JsonName

/**
 * noFillUrls is declared non-null, while gwsQueryId may be null.
 */
public data class ParentCommonConfig(
    @JsonName("nofill_urls") val noFillUrls: List<String>,
    @JsonName("refresh_interval") val refreshIntervalInSeconds: Long,
    @JsonName("gws_query_id") val gwsQueryId: String?,
    @JsonName("response_info_extras") val responseInfoExtras: o_2
)
