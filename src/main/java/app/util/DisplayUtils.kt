package app.util

import android.content.Context

/**
 * Screen measures for the lists: dp to pixels and the number of grid columns.
 */
object DisplayUtils {

    // Truncates, e.g. 5 dp at density 2.75 gives 13 px.
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).toInt()

    /**
     * [base] columns on a phone 360 dp wide; with [fixed] the count stays [base], otherwise wider
     * screens get proportionally more columns, never fewer than [base].
     */
    @JvmStatic
    fun getSpanCount(context: Context, base: Int, fixed: Boolean): Int {
        if (fixed) return base
        val metrics = context.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        return maxOf(base, (base * widthDp / 360f).toInt())
    }
}
