/*
 * Computes an opaque color from the mean red, green and blue of the upper rows of a bitmap, after
 * shrinking it to 16 by 16 pixels; any exception inside the block yields null instead of a color.
 */
package app.loader

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.get
import androidx.core.graphics.scale

internal class AverageColorCalculator(private val bitmap: Bitmap) {

    suspend fun calculate(): Int? = kotlin.runCatching {
        val scaled = bitmap.scale(16, 16, true)
        val sourceWidth = 16
        val sourceHeight = 16

        // Only the top fifth of the image is averaged
        val top = (sourceHeight * 0.2f).toInt().coerceIn(1, sourceHeight)

        var rSum: Long = 0
        var gSum: Long = 0
        var bSum: Long = 0

        for (y in 0 until top) {
            for (x in 0 until sourceWidth) {
                val px = scaled[x, y]
                rSum += Color.red(px).toLong()
                gSum += Color.green(px).toLong()
                bSum += Color.blue(px).toLong()
            }
        }

        // Recycles only a bitmap that scale created, never the caller's own.
        if (scaled != bitmap) scaled.recycle()

        val total = top * sourceWidth.toLong()
        val r = (rSum / total).toInt()
        val g = (gSum / total).toInt()
        val b = (bSum / total).toInt()

        Color.rgb(r, g, b)
    }.getOrNull()
}
