/*
 * Immutable value holder for seven request fields, each tagged with c_2 and a snake_case key;
 * adUnitId and versionCode may be null.
 */
package config

import S3.c_2

data class ConfigLoaderRequest(
    @c_2("app_id") val appId: String,
    @c_2("ad_unit_id") val adUnitId: String?,
    @c_2("is_init") val isCalledFromInit: Boolean,
    @c_2("pn") val packageName: String,
    @c_2("version") val versionCode: Int?,
    @c_2("js") val afmaVersion: String,
    @c_2("experiment_ids") val experimentIds: String
)
