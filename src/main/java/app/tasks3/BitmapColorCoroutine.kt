package app.tasks3

import android.graphics.Bitmap
import colors.AdUnitIdResolver

suspend fun BitmapColorCoroutine(bitmap: Bitmap?): Int? {
    // A null bitmap throws NullPointerException here instead of producing a null colour.
    return AdUnitIdResolver.dominantColor(bitmap!!)
}
