/*
 * Builds the app's memory caches and returns them together in MemoryCacheRefs. The inner cache is
 * chosen by diskEnabled, and a StrongMemoryCache is built around it. The strong cache's size in
 * bytes is cacheRatio times the heap memory class in megabytes. The large-heap class is used when
 * the app's flags request a large heap.
 */
package app.memory

import ad.net.ImageClickListener
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import app.ads.FallbackCache

class CacheFactory(val context: Context) {

    val memoryEnabled = true
    val diskEnabled = true

    // Low-RAM devices get a smaller share of the heap for caching
    var cacheRatio: Double =
        try {
            // If the service is missing, the !! throws and the catch falls back to 0.2.
            if (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) {
                0.15
            } else {
                0.2
            }
        } catch (e: Exception) {
            0.2
        }

    fun createCache(): MemoryCacheRefs {
        val lruMemoryCache = if (diskEnabled) {
            ImageClickListener(11)
        } else {
            FallbackCache(26)
        }

        val memoryCache = when {
            memoryEnabled -> {
                var cacheSize = 0
                // A ratio of zero or less leaves cacheSize at 0.
                if (cacheRatio > 0) {
                    val context = context
                    // Heap size in MB, used when the memory class can't be read
                    var memoryClass = 256
                    // Any failure here, including a missing service, keeps the 256 fallback.
                    try {
                        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                        memoryClass = when {
                            (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0 -> activityManager.largeMemoryClass
                            else -> activityManager.memoryClass
                        }
                    } catch (e: Exception) {
                    }
                    // Example: ratio 0.2 and memory class 256 give 0.2 × 256 × 1048576 = 53687091
                    // bytes, about 51 MB; 0.15 gives 40265318.
                    cacheSize = (cacheRatio * memoryClass * 1024.0 * 1024.0).toInt()
                }

                when {
                    // A size that works out to zero or less gives a cache that keeps nothing.
                    cacheSize > 0 -> StrongMemoryCache(cacheSize, lruMemoryCache)
                    else -> StrongMemoryCache(0, lruMemoryCache)
                }
            }
            else -> {
                StrongMemoryCache(0, lruMemoryCache)
            }
        }

        // The same inner cache is returned beside the strong cache that was built with it.
        return MemoryCacheRefs(memoryCache, lruMemoryCache)
    }

}
