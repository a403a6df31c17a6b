/*
 * Bitmap cache contract: look up by key, store a bitmap with an extras map, and trim by level.
 */
package app.memory;

import android.graphics.Bitmap;


import java.util.Map;

public interface MemoryCache {
    BitmapValue get(coil.memory.MemoryCache.Key memoryCache$Key);

    void put(coil.memory.MemoryCache.Key memoryCache$Key, Bitmap bitmap, Map map);

    void trimMemory(int level);
}
