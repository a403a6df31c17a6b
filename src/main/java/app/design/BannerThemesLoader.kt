/*
 * Reads cached banner theme JSON and substitutes a one-item default list when the cache holds an
 * empty array. It parses the text into Blog items and hands them to SliderImagesLoader on the main
 * thread.
 */
package app.design

import android.util.Log
import app.contentsync.ThemeCache
import com.bumptech.glide.parseAdList
import com.renbera.miuithemes.NewDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerThemesLoader(private val activity: NewDesign) {
    suspend fun load() {
        // An empty cached list falls back to a single default banner
        val fileData = ThemeCache.readJsonFile(activity, "banner_themes.json")
            .let {
                // Only the exact text [] triggers the default; whitespace variants or unparseable
                // text go straight to parseAdList.
                if (it == "[]") {
                    """
                    [{
                    "image": "https://raw.githubusercontent.com/example-user/temalaryng-suraty/master/hemishelik/random_themes_banner.jpg",
                    "name": "More interesting",
                    "tags": "green minimal black dark simple",
                    "color": "#137029",
                    "type_theme": true}]
                """.trimIndent()
                } else {
                    it
                }
            }

        val imageList = parseAdList(fileData)
        if (imageList.isNotEmpty()) {
            // The switch to Main is needed because SliderImagesLoader looks up and updates views.
            withContext(Dispatchers.Main) {
                SliderImagesLoader(activity, imageList).show()
            }
        }else{
            // An empty parse result is only logged, and the slider is left untouched.
            Log.d("ImageSlider", "Нет доступных изображений для отображения.")
        }
    }
}
