/*
 * Turns a JSON array of section definitions into BlogDraft sections by matching each section's
 * space-separated tags against a theme or wallpaper list, then passes the finished list to
 * MoreContent.populateAdapter.
 */
package app.content

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.content2.BlogDraft
import app.contentsync.ThemeCache
import app.contentsync.ThemeFiles
import app.main.WallpaperUtils
import app.util.CollectionUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.MoreContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Locale

// Builds the content sections off the main thread, then hands them to the screen on the main thread.
suspend fun loadContent(
    content: MoreContent,
    refresh: Boolean,
    recyclerView: RecyclerView,
    progressBar: ProgressBar
) {
    val scrollRef = kotlin.jvm.internal.Ref.ObjectRef<String>()
    withContext(Dispatchers.IO) {
        var keys = ThemeCache.readJsonFile(content, "more_content_keys.json")
        // An empty cached array falls back to the stored preference, whose default is the bundled
        // content_key2.json. If prefs is null the value is "[]", so no sections are built.
        if (keys == "[]") {
            keys = NewDesign.prefs?.getString("content_key", CollectionUtils.readJsonFile(content, "content_key2.json")) ?: "[]"
        }
        scrollRef.element = keys
        // Without refresh the source is the wallpaper list. With refresh it is the maker's theme
        // list: realme and oppo share one source, and any unlisted maker gets the MIUI list.
        val sourceList = if (!refresh) ThemeCache.getWallpapers(content) else when (NewDesign.manufacturer) {
            "realme", "oppo" -> ThemeCache.getOppoThemes(content)
            "samsung" -> ThemeCache.getSamsungThemes(content)
            else -> ThemeCache.getMiuiThemes(content)
        }
        val result = java.util.ArrayList<BlogDraft>()
        if (ThemeFiles.isValidJson(keys)) {
            val locale = Locale.getDefault().language
            val jsonArray = JSONArray(keys)
            val size = jsonArray.length()
            for (i in 0 until size) {
                val jsonObject = jsonArray.getJSONObject(i)
                val tagQuery = jsonObject.optString("tags")
                val tagList = tagQuery.split(" ")
                var matchingItems = WallpaperUtils.filterWallpapers(sourceList, tagList, 6)
                // On refresh, a short section is topped up from the lite themes. With 4 matches, 6
                // - 4 = 2 related items are requested. Without refresh, or with 6 or more matches,
                // the fallback list stays empty.
                val fallbackItems = if (refresh && matchingItems.size < 6) {
                    val secondaryList = ThemeCache.getLiteThemes(content)
                    WallpaperUtils.findRelatedWallpapers("", tagList, "", secondaryList, 6 - matchingItems.size)
                } else java.util.ArrayList()
                // A section with no primary matches is dropped, even when fallback items were
                // found for it.
                if (matchingItems.isNotEmpty()) {
                    val blog = BlogDraft()
                    // The title prefers the device-language key, such as name_de for German, then
                    // falls back to the plain name.
                    blog.title = jsonObject.optString("name_" + locale, jsonObject.optString("name"))
                    blog.link = tagQuery
                    blog.items = matchingItems
                    if (fallbackItems.isNotEmpty()) blog.selectedItems = ArrayList(fallbackItems)
                    result.add(blog)
                }
            }
        }
        val newList = ArrayList(result)
        // The adapter is filled on the main thread because populateAdapter works with views.
        withContext(Dispatchers.Main) {
            content.populateAdapter(refresh, recyclerView, progressBar, newList)
        }
    }
}
