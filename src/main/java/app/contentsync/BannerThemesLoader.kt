/*
 * Reads gzip theme data from the activity's resources, hands it to ThemeFiles.writeThemesFromJson,
 * then runs the callback on the main dispatcher.
 */
package app.contentsync

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerThemesLoader(
    private val activity: AppCompatActivity,
    private val action: () -> Unit
) {
    suspend fun run() {
        Log.d("contentsSizeNow", "File banner_themes YOK")

        val resources = activity.resources
        var fileContent: String? = ThemeFiles.readGzipRaw(resources)

        // A null read becomes an empty JSON object, so the write and the callback still happen.
        if (fileContent == null) fileContent = "{}"

        ThemeFiles.writeThemesFromJson(activity, fileContent)


        withContext(Dispatchers.Main) {
            action()
        }

    }
}
