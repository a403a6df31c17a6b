/*
 * An LRU bitmap cache that measures each entry by its stored size. Every entry it drops is passed
 * on to a second, size-aware cache reached through the dispatcher.
 */
package app.memory;

import androidx.collection.LruCache;

import ads.events2.AdEventDispatcher;


public final class LruMemoryCache extends LruCache {

    public final AdEventDispatcher adEventDispatcher;

    public LruMemoryCache(int maxSize, AdEventDispatcher adEventDispatcher) {
        super(maxSize);
        this.adEventDispatcher = adEventDispatcher;
    }

    /**
     * LruCache calls this on eviction, on removal and on replacement. The evicted flag and
     * newValue are ignored, so a replaced entry is forwarded too. The dispatcher's cache must be a
     * SizedMemoryCache, or the cast throws.
     */
    @Override // androidx.collection.LruCache
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        coil.memory.MemoryCache.Key memoryCache$Key = (coil.memory.MemoryCache.Key) key;
        CacheEntry cacheEntry = (CacheEntry) oldValue;
        CacheEntry cacheEntry2 = (CacheEntry) newValue;
        // Removed entries are handed on to the second cache
        ((SizedMemoryCache) this.adEventDispatcher.cache).putWithSize(memoryCache$Key, cacheEntry.bitmap, cacheEntry.extras, cacheEntry.size);
    }

    /**
     * Sizes are summed against maxSize: with a maxSize of 100, entries of 60 and 40 fit, but
     * adding a third evicts the oldest.
     */
    @Override // androidx.collection.LruCache
    public final int sizeOf(Object key, Object value) {
        coil.memory.MemoryCache.Key memoryCache$Key = (coil.memory.MemoryCache.Key) key;
        return ((CacheEntry) value).size;
    }
}
