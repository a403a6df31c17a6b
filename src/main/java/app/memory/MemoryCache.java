package app.memory;

import android.graphics.Bitmap;

import coil.memory.MemoryCache$Key;

import java.util.Map;

/**
 * First cache level; put takes no explicit size.
 */
public interface MemoryCache {
    BitmapValue get(MemoryCache$Key memoryCache$Key);

    void put(MemoryCache$Key memoryCache$Key, Bitmap bitmap, Map map);

    void trimMemory(int level);
}
