/*
 * Picks a source list of Blog items from ThemeCache, narrows it with the first filter whose
 * condition matches, and hands the result to one of three loaders run on the main dispatcher.
 * Theme mode chooses a cache by platform and ends in ImageListLoader; otherwise a lite-theme path
 * ends in ImageGridLoader and a wallpaper path ends in ImageCardLoader. Cache reads and filtering
 * run on whatever dispatcher calls load, which switches to Main only for the final display step.
 */
package app.loader

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.contentsync.ThemeCache
import app.main.LambdaDispatcher
import app.main.SubjectParser
import app.main.WallpaperUtils
import com.renbera.miuithemes.category.ContentListViewImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class ContentLoader(
    private val image: ContentListViewImage,
    private val platform: String,
    private val query: String?,
    private val cutoff: Int,
    private val page: Int,
    private val seen: ArrayList<*>,
    private val start: Int,
    private val minScore: Int,
    private val step: Int,
    private val preferLocal: Boolean,
    private val favoritesOnly: Boolean,
    private val recyclerView: RecyclerView,
    private val progressBar: ProgressBar,
) {
    suspend fun load() {
        val view = recyclerView
        val bar = progressBar
        if (image.themeMode) {
            // Any platform other than samsung, realme or oppo falls back to the MIUI list.
            var items: List<Blog> = when (platform) {
                "samsung" -> ThemeCache.getSamsungThemes(image)
                "realme", "oppo" -> ThemeCache.getOppoThemes(image)
                else -> ThemeCache.getMiuiThemes(image)
            }

            // The filter branches are exclusive and checked in order, so a non-empty query
            // overrides cutoff, page, minScore and step.
            if (!query.isNullOrEmpty()) {
                // Each item is tested by calling the LambdaDispatcher built from the
                // case-insensitive pattern, and the matching items come back in random order.
                val matches = LambdaDispatcher(Regex(query, RegexOption.IGNORE_CASE), 0)
                items = items
                    .asSequence()
                    .filter { matches(it) as Boolean }
                    .take(Int.MAX_VALUE)
                    .toMutableList()
                    .apply { shuffle() }
                    .take(Int.MAX_VALUE)
                    .toMutableList()
            } else if (cutoff == 0 && page == 0) {
                // On the first page with no cutoff, the list is passed to filterWallpapers
                // together with seen, cast to a list of strings.
                items = WallpaperUtils.filterWallpapers(items, seen as List<String>)
            } else if (cutoff > 1582) {
                items = ContentListViewImage.filterItemsByRange(image, items, cutoff, start)
            } else if (minScore > 0) {
                items = items.filter { it.day >= minScore }.toMutableList()
            } else {
                // Example: 100 items with step 3 give toIndex 33, so page 5 keeps indices 5 to 32;
                // when page is not below toIndex the list stays whole.
                val toIndex = if (step == 0) items.size else (items.size - 1) / step
                if (page < toIndex) {
                    items = items.subList(page, toIndex)
                }
            }

            // The loader object is cast to a suspend block and run on the main thread with the
            // final list.
            withContext(Dispatchers.Main, ImageListLoader(view, image, items, bar, null) as suspend CoroutineScope.() -> Any?)
        } else {
            var items: List<Blog>
            var packIdList: List<Long>? = null

            if (preferLocal) {
                items = ThemeCache.getLiteThemes(image)
                if (query != null) {
                    // The query is read as pipe-separated ids, and parts that are not numbers are
                    // dropped, so "12|x|7" yields 12 and 7.
                    packIdList = query
                        .split("|")
                        .mapNotNull { it.toLongOrNull() }
                }
                // Id selection replaces the seen filter only when at least one id parsed.
                items = if (!packIdList.isNullOrEmpty()) {
                    SubjectParser.selectByIds(items, packIdList, 0)
                } else {
                    WallpaperUtils.filterWallpapers(items, seen as List<String>)
                }

                withContext(Dispatchers.Main, ImageGridLoader(view, image, ArrayList(items), bar, null) as suspend CoroutineScope.() -> Any?)
            } else {
                items = ThemeCache.getWallpapers(image)

                if (query != null) {
                    packIdList = query
                        .split("|")
                        .mapNotNull { it.toLongOrNull() }
                }

                if (!packIdList.isNullOrEmpty()) {
                    items = SubjectParser.selectByIds(items, packIdList, 0)
                } else {
                    // favoritesOnly turns off the seen and range filters and keeps only items
                    // flagged specialWall.
                    if (cutoff == 0 && page == 0 && !favoritesOnly) {
                        items = WallpaperUtils.filterWallpapers(items, seen as List<String>)
                    } else if (cutoff > 1582 && !favoritesOnly) {
                        items = ContentListViewImage.filterItemsByRange(image, items, cutoff, start)
                    } else if (favoritesOnly) {
                        items = items.filter { it.specialWall }.toMutableList()
                    } else {
                        val end = if (step == 0) items.size else (items.size - 1) / step
                        if (page < end) {
                            items = items.subList(page, end)
                        }
                    }
                }

                // Copies into a new mutable list before handing it to the card loader.
                items = items.toMutableList()

                withContext(Dispatchers.Main, ImageCardLoader(view, image, items, bar, null) as suspend CoroutineScope.() -> Any?)
            }
        }
    }
}
