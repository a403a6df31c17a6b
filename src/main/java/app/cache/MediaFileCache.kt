/*
 * Holds the settings and shared state for periodic media-cache cleanup and decides, on each pass,
 * whether to start clearing. A pass reads storage usage and compares the free ratio with
 * usageThreshold. If it is below, every registered listener whose cache has cleanup enabled logs a
 * message and launches clearCache on its manager's scope, so the pass returns without waiting for
 * clearing to finish.
 */
package app.cache

import android.os.Environment

import app.coroutines.ScopeProvider
import app.listeners.CacheListener

import java.util.concurrent.CopyOnWriteArraySet

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MediaFileCache {
    val cleanupInterval: Duration = 10.toDuration(DurationUnit.SECONDS)
    val storage = AppDataStore(Environment.getDataDirectory())
    /**
     * Copy-on-write, so the loop in runCleanup iterates a snapshot even if listeners are added or
     * removed while it runs.
     */
    val listeners = CopyOnWriteArraySet<CacheListener>()
    val scope: Lazy<CoroutineScope> = lazy { ScopeProvider.createScope() }

    val usageThreshold = a4.m_2.l(0.1, 1.0)

    companion object {
        fun runCleanup(cache: MediaFileCache) {
            // With no usage reading, the pass does nothing.
            val usage = cache.storage.readUsage() ?: return
            // Only clean up when the measured ratio is below the threshold.
            if (!(usage.freeRatio < cache.usageThreshold)) return

            for (listener in cache.listeners) {
                val manager = listener.manager
                val mediaCache = manager.cache
                if (mediaCache.config.cleanupEnabled) {
                    manager.logger.log("MediaFileCacheManager") { "Storage is low, clearing media cache" }
                    manager.scope.value.launch { manager.clearCache(mediaCache) }
                }
            }
        }
    }
}
