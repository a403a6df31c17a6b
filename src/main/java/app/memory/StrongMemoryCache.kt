package app.memory

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.util.LruCache

/**
 * First cache level: keeps bitmaps up to [maxSize] bytes in all, dropping the least recently used
 * first, and every entry it drops goes down to [weakCache]. With a size of 0 or less it keeps
 * nothing and hands each entry straight down.
 */
class StrongMemoryCache(maxSize: Int, private val weakCache: SizedMemoryCache) : MemoryCache {

    private class Entry(val bitmap: Bitmap, val extras: Map<Any?, Any?>, val size: Int)

    private val entries: LruCache<coil.memory.MemoryCache.Key, Entry>? =
        if (maxSize <= 0) null else object : LruCache<coil.memory.MemoryCache.Key, Entry>(maxSize) {
            override fun sizeOf(key: coil.memory.MemoryCache.Key, value: Entry): Int = value.size

            override fun entryRemoved(evicted: Boolean, key: coil.memory.MemoryCache.Key, oldValue: Entry, newValue: Entry?) {
                weakCache.putWithSize(key, oldValue.bitmap, oldValue.extras, oldValue.size)
            }
        }

    override fun get(key: coil.memory.MemoryCache.Key): BitmapValue? {
        val entry = entries?.get(key) ?: return null
        @Suppress("UNCHECKED_CAST")
        return BitmapValue(entry.bitmap, entry.extras as Map<String, String>)
    }

    override fun put(key: coil.memory.MemoryCache.Key, bitmap: Bitmap, extras: Map<Any?, Any?>) {
        val size = bitmap.allocationByteCount
        val cache = entries
        // A bitmap larger than the whole cache is not kept here at all.
        if (cache == null || size > cache.maxSize()) {
            cache?.remove(key)
            weakCache.putWithSize(key, bitmap, extras, size)
        } else {
            cache.put(key, Entry(bitmap, extras, size))
        }
    }

    override fun trimMemory(level: Int) {
        val cache = entries ?: return
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.evictAll()
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            cache.trimToSize(cache.size() / 2)
        }
    }
}
