/*
 * Produces a fresh value on each call, chosen by kind: the current time in milliseconds, version
 * 3.8.0, or a new MediaFileCache.
 */
package app.ads.core

import app.cache.MediaFileCache
import app.logging.Logger2
import app.util.CollectionUtils
import app.version.Version

class ValueSupplier(
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> System.currentTimeMillis()
            // A null parse result logs an error and returns version 0.0.0.
            1 -> CollectionUtils.parseVersion("3.8.0") ?: run {
                Logger2.instance.error("Unexpected version parsing error: 3.8.0")
                Version(0, 0, 0)
            }
            else -> MediaFileCache()
        }

    companion object {
        val CURRENT_TIME = ValueSupplier(0)
        val VERSION = ValueSupplier(1)
        val DEFAULT_OBJECT = ValueSupplier(2)
    }
}
