package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

/**
 * Cache level where the caller supplies each entry's size.
 */
public interface SizedMemoryCache {
    BitmapValue get(MemoryCache$Key memoryCache$Key);

    void putWithSize(MemoryCache$Key memoryCache$Key, Bitmap bitmap, Map map, int size);

    void trimMemory(int level);
}
