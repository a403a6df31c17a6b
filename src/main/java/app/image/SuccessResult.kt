/*
 * Describes an image result as its drawable and originating request, the data source, the memory
 * and disk cache keys, and two flags. All seven take part in equals and hashCode. The drawable and
 * request stay private and are exposed only through ImageResult's accessor overrides.
 */
package app.image

import android.graphics.drawable.Drawable
import app.media.DataSource
import coil.memory.MemoryCache

class SuccessResult(
    private val drawable: Drawable,
    private val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
) : ImageResult() {

    override fun drawable(): Drawable = drawable
    override fun request(): ImageRequest = request

    /**
     * Nullable cache keys count as equal when both are null; every other field compares by its own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Null keys add 0, which keeps the hash consistent with equals treating two nulls as the same.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
