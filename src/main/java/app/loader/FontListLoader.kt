/*
 * Builds the font list from a cached JSON array of font entries, shuffles it and hands it to the
 * main thread. Each array element becomes a FontsItem. A malformed element is logged and skipped,
 * while an unparseable document leaves the list empty. The finished list, possibly empty, is given
 * to FontsListLoader, which withContext runs on Dispatchers.Main.
 */
package app.loader

import android.util.Log
import app.content2.FontsItem
import app.contentsync.ThemeCache
import app.util.CollectionUtils
import com.renbera.miuithemes.category.FontsListViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

class FontListLoader(private val viewer: FontsListViewer) {

    suspend fun load() {
        var json = ThemeCache.readJsonFile(viewer, "op_fonts.json")

        // A cached file holding only an empty array counts as no cache, so the list is read
        // through CollectionUtils.readJsonFile instead.
        if (json == "[]") {
            json = CollectionUtils.readJsonFile(viewer, "op_fonts.json")
        }

        val fontsList = ArrayList<FontsItem>()

        try {
            val array = JSONArray(json)

            for (i in 0 until array.length()) {
                try {
                    val obj = array.getJSONObject(i)

                    // masterId and name are required, so if either is missing a JSONException is
                    // thrown and only this element is skipped. fileSize and day default to 0, and
                    // a missing hdPicUrl gives an empty list.
                    val fontsItem = FontsItem(
                        fileSize = obj.optInt("fileSize", 0),
                        masterId = obj.getInt("masterId"),
                        name = obj.getString("name"),
                        hdPicUrl = obj.optJSONArray("hdPicUrl")
                            ?.let { ja -> List(ja.length()) { ja.getString(it) } }
                            ?: emptyList(),
                        day = obj.optInt("day", 0)
                    )

                    fontsList.add(fontsItem)

                } catch (e: JSONException) {
                    Log.e("fontsSize", "пропущен элемент $i: ${e.message}")
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("fontsSize", "error: ${e.message}")
        }

        Log.d("fontsSize", "size: $json")

        // The order is randomized after parsing, so the displayed order can differ between loads.
        fontsList.shuffle()

        @Suppress("UNCHECKED_CAST")
        withContext(
            Dispatchers.Main,
            FontsListLoader(viewer, fontsList, null) as suspend CoroutineScope.() -> Any?
        )
    }
}
