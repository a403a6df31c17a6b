/*
 * Same contract as MemoryCache, except that the caller supplies each stored entry's size.
 */
package app.memory;

import android.graphics.Bitmap;


import java.util.Map;

public interface SizedMemoryCache {
    BitmapValue get(coil.memory.MemoryCache.Key memoryCache$Key);

    void putWithSize(coil.memory.MemoryCache.Key memoryCache$Key, Bitmap bitmap, Map map, int size);

    void trimMemory(int level);
}
