package app.tasks3

import android.graphics.Bitmap
import colors.AdUnitIdResolver

suspend fun BitmapColorCoroutine(bitmap: Bitmap?): Int? {
    // A null bitmap produces a null colour.
    return bitmap?.let { AdUnitIdResolver.dominantColor(it) }
}
