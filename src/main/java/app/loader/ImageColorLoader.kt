/*
 * Averages the bitmap's top color on the Default dispatcher and, if a color came back, stores it
 * on the activity and reapplies its theme colors.
 */
package app.loader

import android.graphics.Bitmap
import com.renbera.miuithemes.category.ContentListViewImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageColorLoader(
    private val image: ContentListViewImage,
    private val bitmap: Bitmap
) {
    suspend fun load() {
        val topAverageColor = withContext(Dispatchers.Default) {
            AverageColorCalculator(bitmap).calculate()
        }
        topAverageColor?.let { color ->
            if (!image.isFinishing && !image.isDestroyed) {
                image.overrideColor = color
                image.applyThemeColors()
            }
        }
    }
}
