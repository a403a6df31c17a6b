/*
 * Derives a colour from the bitmap on the Default dispatcher and uses it to style the theme's
 * starter label. When no colour comes back, or the activity is finishing or destroyed, nothing
 * changes. Otherwise the colour is darkened and turned into a rounded background and a matching
 * text colour.
 */
package app.content

import android.graphics.Bitmap
import colors.AdUnitIdResolver
import com.renbera.miuithemes.activities.YourTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeColorLoader(theme: YourTheme, bitmap: Bitmap) {
    val rep = withContext(Dispatchers.Default, BitmapSuspendLambda(bitmap, null) as suspend CoroutineScope.() -> Int?)
    if (rep != null) {
        val swatchDark = rep

        // This check runs after the background work, because the activity may have closed while
        // the colour was being computed.
        if (!theme.isFinishing && !theme.isDestroyed) {
            // Background and text color both derive from the same darkened colour, so they stay
            // matched.
            val saturation =  AdUnitIdResolver.darkenColor(swatchDark)
            val back =  AdUnitIdResolver.roundedBackground(theme, saturation, 12)
            theme.starterLabel?.background = back
            val textColor =  AdUnitIdResolver.textColorFor(saturation)
            theme.starterLabel?.setTextColor(textColor)
        }
    }
}
