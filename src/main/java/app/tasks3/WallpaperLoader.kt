/*
 * Runs BitmapTask on the bitmap on Dispatchers.Default. If the task yields a non-null Int, that
 * value is applied as the theme color to the view on the caller's dispatcher, unless the ThemeView
 * is finishing or destroyed by then.
 */
package app.tasks3

import android.graphics.Bitmap
import android.view.View
import com.renbera.miuithemes.views.ThemeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperLoader(
    private val themeView: ThemeView,
    private val view: View,
    private val bitmap: Bitmap
) {
    suspend fun load() {
        withContext(
            Dispatchers.Default,
            BitmapTask(bitmap, null) as suspend CoroutineScope.() -> Int?
        )?.let { i ->
            if (!themeView.isFinishing && !themeView.isDestroyed) {
                themeView.applyThemeColor(view, i)
            }
        }
    }
}
