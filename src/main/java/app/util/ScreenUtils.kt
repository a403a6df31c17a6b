package app.util

import android.content.Context

object ScreenUtils {
    // Screen width in pixels.
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
