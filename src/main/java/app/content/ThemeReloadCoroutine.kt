/*
 * Chooses two cached theme files from NewDesign.manufacturer, deletes those that exist, then
 * preloads data. For any value not listed, different casing included, it returns without deleting
 * or preloading anything.
 */
package app.content

import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.SettingsActivity
import java.io.File

/** Deletes the theme lists kept for the other vendors, then hands over to [ThemeCache.preloadData]. */
suspend fun reloadThemes(
    activity: SettingsActivity
) {
    val filesToDelete = when (NewDesign.manufacturer) {
        "realme", "oppo" -> arrayOf("sam_themes.json", "mi_themes.json")
        "xiaomi", "redmi" -> arrayOf("sam_themes.json", "op_themes.json")
        "samsung" -> arrayOf("mi_themes.json", "op_themes.json")
        else -> return
    }

    for (fileName in listOf(*filesToDelete)) {
        val file = File(activity.filesDir, fileName)
        if (file.exists()) {
            file.delete()
        }
    }

    ThemeCache.preloadData(activity)
}
