package ads.events

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.Button
import com.renbera.miuithemes.R
import app.util.DisplayUtils

/**
 * A [Button] subclass that accepts an icon and places it to the right of the text.
 *
 * A bitmap icon is scaled to fit a 24dp square, and the icon is tinted with the button tint colour.
 */
class ActionButton(context: Context) : Button(context) {
    /**
     * A null icon clears the end drawable. A bitmap icon that is not already a 24dp square is
     * rescaled before tinting.
     */
    fun setActionIcon(icon: Drawable?) {
        val tintColor = context.getColor(R.color.button_tint)
        val drawable = icon?.let {
            (if (it is BitmapDrawable) {
                val original = it.bitmap
                val targetSize = DisplayUtils.dpToPx(24, context)
                if (original.width != targetSize || original.height != targetSize) {
                    val scaleW = targetSize.toFloat() / original.width
                    val scaleH = targetSize.toFloat() / original.height
                    // The smaller factor keeps the aspect ratio and fits both sides inside the
                    // square. For example, a 96x48 bitmap with a 72px target gives scale 0.75 and
                    // a 72x36 result.
                    val scale = Math.min(scaleW, scaleH)
                    val scaledWidth = (original.width * scale).toInt()
                    val scaledHeight = (original.height * scale).toInt()

                    val scaledBitmap = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true)
                    BitmapDrawable(context.resources, scaledBitmap)
                } else {
                    it
                }
            } else {
                it
            }).mutate().apply {
                setTint(tintColor)
            }
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }
}
