package app.content

import android.graphics.Bitmap
import colors.AdUnitIdResolver
import com.renbera.miuithemes.activities.YourTheme
import kotlinx.coroutines.withContext

suspend fun ThemeColorLoader(theme: YourTheme, bitmap: Bitmap) {
    val rep = withContext(ua.O.a) { BitmapSuspendLambda(bitmap) }
    if (rep != null) {
        val swatchDark = rep

        // When rep is null, or the screen is closing, the label keeps its current colors.
        if (!theme.isFinishing && !theme.isDestroyed) {
            // Background and text color both derive from the same saturation index, so they stay
            // matched.
            val saturation =  AdUnitIdResolver.toIndex(swatchDark)
            val back =  AdUnitIdResolver.backgroundFor(theme, saturation, 12)
            theme.starterLabel?.background = back
            val textColor =  AdUnitIdResolver.textColorFor(saturation)
            theme.starterLabel?.setTextColor(textColor)
        }
    }
}
