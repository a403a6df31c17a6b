/*
 * Starts the outline radius pixels above the view, so only the bottom corners show as rounded.
 */
package app.main

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(
            0,
            -radius.toInt(),
            view.width,
            view.height,
            radius
        )
    }
}
