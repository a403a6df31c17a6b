/*
 * Displays an image whose height is a fixed fraction of its width, scaling the drawable to the
 * view's width. The matrix leaves the image at the top, so any overflow at the bottom is cut off.
 * Sizing happens in measurement, and the scale is recomputed each time the frame is set.
 */
package com.renbera.miuithemes.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that scales to given ratio and crops image from top instead of full scaling
 *
 */
class TopCropImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    /**
     * For example, a view 400 px wide gets a height of 400 × 0.54 = 216 px; changing the ratio
     * triggers a new layout.
     */
    var heightRatio = 0.54f // 216 to 400
        set(value) {
            field = value
            requestLayout()
        }
    private val matrix = Matrix()

    init {
        scaleType = ScaleType.MATRIX
    }

    /**
     * The height spec is ignored, so the parent cannot override the ratio-derived height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = (widthSize * heightRatio).toInt()
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Example: a 200 px wide drawable in a 400 px wide view scales by 2 on both axes with no
     * translation, so the top stays aligned and the bottom is cropped. Zero widths are skipped to
     * avoid dividing by zero.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)

        drawable?.let { d ->
            val intrinsicWidth = d.intrinsicWidth
            if (intrinsicWidth > 0 && width > 0) {
                val scale = width / intrinsicWidth.toFloat()
                matrix.setScale(scale, scale)
                imageMatrix = matrix
            }
        }

        return changed
    }
}
