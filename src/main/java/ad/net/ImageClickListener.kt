package ad.net

import android.graphics.Bitmap
import app.memory.BitmapValue
import app.memory.SizedMemoryCache
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

/**
 * Second cache level: holds bitmaps only weakly, so an entry lasts while something else still
 * uses its bitmap. Entries whose bitmap has been collected are dropped on lookup and on trim.
 */
class ImageClickListener(val kind: Int) : SizedMemoryCache {

    private class Entry(val bitmap: WeakReference<Bitmap>, val extras: Map<Any?, Any?>)

    private val entries = HashMap<MemoryCache.Key, Entry>()

    @Synchronized
    override fun get(key: MemoryCache.Key): BitmapValue? {
        val entry = entries[key] ?: return null
        val bitmap = entry.bitmap.get()
        if (bitmap == null) {
            entries.remove(key)
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return BitmapValue(bitmap, entry.extras as Map<String, String>)
    }

    @Synchronized
    override fun putWithSize(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<Any?, Any?>, size: Int) {
        entries[key] = Entry(WeakReference(bitmap), extras)
    }

    @Synchronized
    override fun trimMemory(level: Int) {
        entries.values.removeAll { it.bitmap.get() == null }
    }
}
