/*
 * Holds a bitmap together with string extras as a value. Equality and hash both use the two
 * fields, so two instances match only when the bitmap and the extras both compare equal.
 */
package app.memory

import android.graphics.Bitmap

class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapValue) return false
        return bitmap == other.bitmap && extras == other.extras
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label reads Value, not BitmapValue.
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
