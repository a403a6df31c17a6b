package colors

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

/**
 * Colour helpers of the screens that tint themselves from a theme's colour: rounded backgrounds,
 * light/dark tests and readable text colours on a given background.
 */
object AdUnitIdResolver {

    /**
     * A colour counts as light when black text contrasts more with it than white: the two tie at
     * a luminance of about 0.179 (a mid green such as #55d52c is light).
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.179

    /** Black text on a light background, white on a dark one. */
    @JvmStatic
    fun textColorFor(color: Int): Int = if (isLightColor(color)) Color.BLACK else Color.WHITE

    /** Black or white, whichever contrasts more with the colour: the same rule as [textColorFor]. */
    @JvmStatic
    fun contrastColor(color: Int): Int = textColorFor(color)

    /** The bitmap's dominant colour (androidx Palette), null when Palette finds no swatch. */
    @JvmStatic
    fun dominantColor(bitmap: Bitmap): Int? = Palette.from(bitmap).generate().dominantSwatch?.rgb

    /** The colour blended 30 % toward black, e.g. for a button on a background of [color]. */
    @JvmStatic
    fun darkenColor(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)

    /** A solid [color] shape with all corners rounded by [radiusDp]. */
    @JvmStatic
    fun roundedBackground(context: Context, color: Int, radiusDp: Int): GradientDrawable =
        createRoundedBackground(context, color, radiusDp)

    /** A solid [color] shape with the top corners rounded by [topRadiusDp], the bottom ones by [bottomRadiusDp]. */
    @JvmStatic
    fun roundedBackground(context: Context, color: Int, topRadiusDp: Float, bottomRadiusDp: Int): GradientDrawable {
        val density = context.resources.displayMetrics.density
        val top = topRadiusDp * density
        val bottom = bottomRadiusDp * density
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        return drawable
    }

    @JvmStatic
    fun createRoundedBackground(context: Context, color: Int, radiusDp: Int): GradientDrawable =
        createRoundedDrawable(context, color, radiusDp.toFloat(), false)

    /** A solid [color] shape rounded by [radiusDp]; [withBorder] adds a 1 dp line in the text colour at 20 %. */
    @JvmStatic
    fun createRoundedDrawable(context: Context, color: Int, radiusDp: Float, withBorder: Boolean): GradientDrawable {
        val density = context.resources.displayMetrics.density
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radiusDp * density
        if (withBorder) {
            drawable.setStroke(density.toInt().coerceAtLeast(1), ColorUtils.setAlphaComponent(textColorFor(color), 51))
        }
        return drawable
    }
}
