/*
 * Pairs a MemoryCache with a SizedMemoryCache in one holder whose final fields are set once in the
 * constructor.
 */
package app.memory;

public final class MemoryCacheRefs {

    public final MemoryCache memoryCache;
    public final SizedMemoryCache sizedMemoryCache;

    public MemoryCacheRefs(MemoryCache memoryCache, SizedMemoryCache sizedMemoryCache) {
        this.memoryCache = memoryCache;
        this.sizedMemoryCache = sizedMemoryCache;
    }
}
