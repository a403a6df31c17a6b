/*
 * Builds a mixed-tag section while holding a permit of the shared limiter. It shuffles twenty
 * fixed tags and the cached cloud wallpapers, filters the first 500 of those wallpapers by the
 * tags, passing 9, and returns the result as GenContent type 8 with no subtitle.
 */
package app.phonelist

import app.content2.GenContent
import app.main.WallpaperUtils
import app.contentsync.ThemeCache
import kotlinx.coroutines.sync.Semaphore

public class DefaultTagsLoadJob(private val fragment: WallpapersFragment, private val limiter: Semaphore) {

    public suspend operator fun invoke(): GenContent = fragment.withLock(limiter) {
        val tags = (listOf("minimal", "aesthetic", "nature", "dark", "anime", "space", "pastel", "vintage", "city", "ocean", "neon", "abstract", "art", "gradient", "flower", "black", "white", "quote", "mountain", "dream")).shuffled()
        val cloudWallpapers = ThemeCache.getWallpapers(fragment.requireContext()).shuffled()
        // take never throws, so a cache holding fewer than 500 wallpapers is used whole.
        val wallpaperList = cloudWallpapers.take(500)
        val tagList = WallpaperUtils.filterWallpapers(wallpaperList, tags, 9)
        GenContent(8, contentArray = tagList)
    }
}
