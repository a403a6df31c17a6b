/*
 * Takes a colour from the bitmap on the Default dispatcher, darkens it, and styles the action
 * button's background and text with it.
 */
package app.tasks3

import android.graphics.Bitmap
import colors.AdUnitIdResolver
import com.renbera.miuithemes.views.WallView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallColorCoroutine(wallView: WallView, bitmap: Bitmap?) {

    val color = withContext(Dispatchers.Default) {
        BitmapColorCoroutine(bitmap)
    }


    if (color != null) {
        // A null colour, as from a null bitmap, changes nothing. Styling is also skipped once the
        // screen is finishing or destroyed.
        if (!wallView.isFinishing && !wallView.isDestroyed) {
            val darkColor = AdUnitIdResolver.darkenColor(color)
            wallView.actionButton?.background = AdUnitIdResolver.roundedBackground(wallView, darkColor, 12)
            wallView.actionButton?.setTextColor(
                AdUnitIdResolver.textColorFor(darkColor)

            )
        }
    }
}
