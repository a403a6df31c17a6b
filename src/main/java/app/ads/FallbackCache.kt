package app.ads

import android.graphics.Bitmap
import app.memory.BitmapValue
import app.memory.SizedMemoryCache
import coil.memory.MemoryCache

/**
 * Second cache level used when that level is switched off: it keeps nothing, so every lookup
 * misses and entries handed down to it are dropped.
 */
class FallbackCache(val kind: Int) : SizedMemoryCache {

    override fun get(key: MemoryCache.Key): BitmapValue? = null

    override fun putWithSize(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<Any?, Any?>, size: Int) {
    }

    override fun trimMemory(level: Int) {
    }
}
