/*
 * Builds a label-and-count list for each content category from the theme cache, with the font
 * count taken from the length of a cached JSON array. Three labels are fixed brand strings and the
 * others come from string resources. A category whose count is zero, or whose load throws, is left
 * out of the result.
 */
package app.content

import android.content.Context
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.AboutActivity
import app.contentsync.ThemeCache
import org.json.JSONArray
import java.util.Locale

fun CategoryCountLoader(activity: AboutActivity, context: Context): List<Pair<String, Int>> {
    val list = listOf(
        Pair("Xiaomi / Redmi / POCO", runCatching {
            ThemeCache.getMiuiThemes(context).size
        }.getOrDefault(0)),
        Pair("Oppo / Realme", runCatching {
            ThemeCache.getOppoThemes(context).size
        }.getOrDefault(0)),
        Pair("Samsung", runCatching {
            ThemeCache.getSamsungThemes(context).size
        }.getOrDefault(0)),
        Pair(activity.getString(R.string.lite_themes), runCatching {
            ThemeCache.getLiteThemes(context).size
        }.getOrDefault(0)),
        Pair(activity.getString(R.string.wallpapers), runCatching {
            ThemeCache.getWallpapers(context).size
        }.getOrDefault(0)),
        Pair(activity.getString(R.string.fonts).replaceFirstChar { it.titlecase(Locale.getDefault()) }, runCatching {
            JSONArray(ThemeCache.readJsonFile(context, "op_fonts.json")).length()
        }.getOrDefault(0))
    )
    // Both an empty category and a failed read end up at 0, so they are dropped the same way.
    return list.filter { it.second > 0 }
}
