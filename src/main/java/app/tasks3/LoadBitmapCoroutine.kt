/*
 * Computes an Int from the bitmap with BitmapTask on the Default dispatcher, then applies it to
 * the viewer as its theme color.
 */
package app.tasks3

import android.graphics.Bitmap
import com.renbera.miuithemes.views.LiteThemeViewer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBitmapCoroutine(viewer: LiteThemeViewer, bitmap: Bitmap) {
    val colorResult = withContext(Dispatchers.Default, BitmapTask(bitmap, null) as suspend CoroutineScope.() -> Any?)
    val color = colorResult as Int?
    if (color != null && !viewer.isFinishing && !viewer.isDestroyed) {
        viewer.applyThemeColor(color)
    }
}
