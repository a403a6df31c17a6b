package app.cache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CacheCleanupLoop(
    val cache: MediaFileCache,
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            // Failures of a single pass are swallowed so the loop keeps running.
            runCatching {
                MediaFileCache.runCleanup(cache)
            }
            // The wait follows every pass, failed or not, so passes stay cleanupInterval apart.
            delay(cache.cleanupInterval)
        }
    }
}
