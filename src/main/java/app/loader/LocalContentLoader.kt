/*
 * Loads a view's locally saved content and shows it on the main thread, picking one branch from
 * the view's title and type flags. A downloaded-walls title goes to loadLocalWalls. The lite type
 * reads liked lite themes, other non-font views read liked wallpapers or themes, and font views
 * read liked fonts. Each JSON branch reads a prefs-stored object whose values are entries,
 * reverses the built list, posts it on Dispatchers.Main and records its size in wallCount.
 */
package app.loader

import app.content2.Blog
import app.content2.FontsItem
import app.util.MiscUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.category.LocalContentView
import app.feed.adapters.WallpaperAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.renbera.miuithemes.R

@Suppress("UNCHECKED_CAST")
class LocalContentLoader(private val view: LocalContentView) {

    suspend fun load() {

        // The view name is compared with the localized resource text, so this branch runs only
        // when viewName equals that string exactly.
        if (view.viewName == view.getString(R.string.download_walls_title)) {

            LocalContentView.loadLocalWalls(view)

        } else if (view.liteType) {

            // A null prefs, a missing preference or unparseable text each yields an empty object,
            // so this branch shows the empty state instead of throwing.
            val root = try {
                val json = NewDesign.prefs?.getString("likedLiteThemesJson", "{}") ?: "{}"
                JSONObject(json)
            } catch (e: Exception) {
                JSONObject()
            }

            val themes = ArrayList<Blog>()

            val keys = root.keys()
            while (keys.hasNext()) {
                // Values that are not JSON objects are skipped.
                val obj = root.optJSONObject(keys.next()) ?: continue

                val theme = Blog().apply {
                    name = obj.optString("name")
                    info = obj.optString("info")
                    homescreen = obj.optString("homescreen")
                    lockscreen = obj.optString("lockscreen")
                    specialWall = obj.optBoolean("special", false)
                }

                themes.add(theme)
            }

            // Reverses the key iteration order: keys a, b, c give themes c, b, a.
            themes.reverse()

            withContext(Dispatchers.Main) {
                if (themes.isEmpty()) {
                    LocalContentView.showEmptyState(view)
                } else {
                    view.recyclerView?.adapter = WallpaperAdapter(view, themes, 0, true)
                    LocalContentView.updateVisibility(view)
                }
            }

            // This runs only after the main-thread block has returned, because withContext
            // suspends until it completes.
            view.wallCount = themes.size

        } else if (!view.fontsType) {

            if (!view.wallType) {
                MiscUtils.migrateLikedFonts()
            }

            // wallType selects the wallpaper store, and every other non-lite, non-font view reads
            // liked themes.
            val key = if (view.wallType) {
                "likedWallpapersJson"
            } else {
                "likedThemesJson"
            }

            val json = NewDesign.prefs?.getString(key, "{}") ?: "{}"
            // Unlike the lite branch, parsing here is not wrapped, so invalid stored text throws
            // JSONException out of load, and getJSONObject below throws on a non-object value.
            val root = JSONObject(json)

            val themes = ArrayList<Blog>()

            val keys = root.keys()
            while (keys.hasNext()) {
                val obj = root.getJSONObject(keys.next())

                val theme = Blog().apply {
                    title = obj.optString("title")
                    desc = obj.optString("desc")
                    image = obj.optString("image")
                    img2 = obj.optString("img2")
                    color = obj.optString("color")
                    design = obj.optString("design")
                    img1 = obj.optString("img1")
                    img3 = obj.optString("img3")
                    img4 = obj.optString("img4")
                    themeSize = obj.optString("themeSize")
                    category = obj.optString("category")
                }

                themes.add(theme)
            }

            if (themes.isEmpty()) {

                // An empty result runs LocalContentResetJob on the main thread instead of building
                // an adapter.
                withContext(
                    Dispatchers.Main,
                    LocalContentResetJob(view, null) as suspend CoroutineScope.() -> Any?
                )

            } else {

                // The adapter is replaced on every load so changed entries are always shown.
                themes.reverse()

                withContext(
                    Dispatchers.Main,
                    LocalContentAdapterSetter(null, view, themes) as suspend CoroutineScope.() -> Any?
                )
            }

            // Recorded as the count from the last load.
            view.wallCount = themes.size

        } else {

            MiscUtils.migrateLikedFonts()

            val root = MiscUtils.getLikedFontsJson()

            val fonts = ArrayList<FontsItem>()

            val keys = root.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys are parsed as the font's masterId, and a non-integer key such as "abc"
                // skips that entry.
                val masterId = key.toIntOrNull() ?: continue

                val obj = root.optJSONObject(key) ?: continue

                // Empty picture strings are dropped, and a missing pics array gives an empty list.
                val pics = obj.optJSONArray("pics")?.let { array ->
                    buildList {
                        for (i in 0 until array.length()) {
                            add(array.optString(i))
                        }
                    }.filter { it.isNotEmpty() }
                } ?: emptyList()

                val font = FontsItem(
                    fileSize = obj.optInt("fileSize", 0),
                    masterId = masterId,
                    name = obj.optString("name"),
                    hdPicUrl = pics,
                    day = 0
                )

                fonts.add(font)
            }

            fonts.reverse()

            // Unlike the other branches, an empty font list still goes to LocalContentListUpdater,
            // because there is no separate empty-state path here.
            withContext(
                Dispatchers.Main,
                LocalContentListUpdater(null, view, fonts) as suspend CoroutineScope.() -> Any?
            )

            // This is set after the updater has finished on the main thread.
            view.wallCount = fonts.size
        }
    }
}
