/*
 * Counts the cached themes and wallpapers and turns each count into a bound rounded up to a
 * thousand, returning the theme bound first and the wallpaper bound second.
 */
package app.content

import android.content.Context
import app.contentsync.ThemeCache

fun AdDelayCalculator(context: Context): Pair<Int, Int> {
    val applicationContext = context.applicationContext
    // The four theme lists are summed, and any getter that throws adds 0 instead of failing the
    // whole count.
    val actual = listOf<() -> Int>(
        { ThemeCache.getMiuiThemes(applicationContext).size },
        { ThemeCache.getOppoThemes(applicationContext).size },
        { ThemeCache.getSamsungThemes(applicationContext).size },
        { ThemeCache.getLiteThemes(applicationContext).size }
    ).sumOf { runCatching { it() }.getOrDefault(0) }
    val wallpapersCount = runCatching { ThemeCache.getWallpapers(applicationContext).size }.getOrDefault(0)
    // Round up to the next thousand, or fall back to fixed values when nothing was counted.
    val adUpper = if (actual > 0) ((actual + 999) / 1000) * 1000 else 22000
    // For example, 22,350 themes give (22350 + 999) / 1000 = 23, so 23000; exactly 22000 stays
    // 22000; zero wallpapers gives 15000.
    val adLower = if (wallpapersCount > 0) ((wallpapersCount + 999) / 1000) * 1000 else 15000
    return Pair(adUpper, adLower)
}
