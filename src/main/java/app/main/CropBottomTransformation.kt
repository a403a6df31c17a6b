package app.main

import android.graphics.Bitmap
import t.h
import v.c_2

/**
 * Bitmap transformation which crops [BOTTOM_PERCENT] of the image height
 * from the bottom edge.
 */
class CropBottomTransformation : c_2 {

    /**
     * The key embeds the percent, so changing the value gives a different key.
     */
    val key: String =
        "CropBottomPercentTransformation_$BOTTOM_PERCENT"

    override fun a(bitmap: Bitmap, pool: h): Bitmap {
        // Truncates toward zero, e.g. height 1000 keeps 912 rows; the width is unchanged.
        val newHeight = (bitmap.height * (1.0f - BOTTOM_PERCENT)).toInt()
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, newHeight)
    }

    override fun b(): String = key

    companion object {
        // Fraction of the height cut from the bottom edge.
        private const val BOTTOM_PERCENT: Float = 0.088f
    }
}
