/*
 * Holds the resolved settings of one image request as read-only properties with value equality:
 * bitmap config and color space, sizing precision and scale, three decoding flags, memory cache
 * key, headers, tags, parameters, and memory, disk and network cache policies. Instances compare
 * and hash by content rather than identity, so two built from equal inputs match.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import app.http.Headers
import app.imagesize.Precision
import app.imagesize.Scale

/**
 * The computed request options for an [ImageRequest].
 */
class RequestOptions(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val precision: Precision,
    val scale: Scale,
    val allowInexactSize: Boolean,
    val allowRgb565: Boolean,
    val premultipliedAlpha: Boolean,
    val memoryCacheKey: String?,
    val headers: Headers,
    val tags: Tags,
    val parameters: Parameters,
    val memoryCachePolicy: AppDataStore,
    val diskCachePolicy: AppDataStore,
    val networkCachePolicy: AppDataStore
) {

    /**
     * Identity returns early. Otherwise every remaining property must match by its own equals;
     * Tags and Parameters compare their wrapped maps, so separate instances with equal entries
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The color space is only compared where the platform supports it.
        return other is RequestOptions &&
            context == other.context &&
            config == other.config &&
            (Build.VERSION.SDK_INT < 26 || colorSpace == other.colorSpace) &&
            precision == other.precision &&
            scale == other.scale &&
            allowInexactSize == other.allowInexactSize &&
            allowRgb565 == other.allowRgb565 &&
            premultipliedAlpha == other.premultipliedAlpha &&
            memoryCacheKey == other.memoryCacheKey &&
            headers == other.headers &&
            tags == other.tags &&
            parameters == other.parameters &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Folds all fifteen properties in declaration order with the usual 31 multiplier, so changing
     * any one of them changes the result in almost every case.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        // A null colorSpace contributes 0, so this step leaves result as 31 times the previous
        // value; memoryCacheKey below is treated the same way.
        result = 31 * result + (colorSpace?.hashCode() ?: 0)
        result = 31 * result + precision.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowInexactSize.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultipliedAlpha.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
