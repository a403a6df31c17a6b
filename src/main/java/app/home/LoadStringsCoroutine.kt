/*
 * Resolves the eight section titles from string resources on the calling thread, then runs
 * HomeDataLoader.load on Dispatchers.IO with them.
 */
package app.home

import com.renbera.miuithemes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadStringsCoroutine(private val fragment: HomeFragment) {
    suspend fun run() {
        val context = fragment.context
        // A null context means the fragment is detached, and Fragment.getString would throw then,
        // so the load is skipped entirely.
        if (context != null) {
            val firstTitle = fragment.getString(R.string.new_themes_wallpapers)
            val secondTitle = fragment.getString(R.string.lite_themes)
            val secondSubtitle = fragment.getString(R.string.apply_them_directly_from_app)
            val thirdTitle = fragment.getString(R.string.cardstoday)
            val fourthTitle = fragment.getString(R.string.oppo_coloros_theme)
            val fifthTitle = fragment.getString(R.string.samsung_theme)
            val sixthTitle = fragment.getString(R.string.miui_themes)
            val seventhTitle = fragment.getString(R.string.wallpapers)

            // Suspends until load returns, which includes its own switch back to Main for
            // populateHomeScreen.
            withContext(Dispatchers.IO) {
                HomeDataLoader(
                    context, firstTitle, fragment,
                    secondTitle, secondSubtitle, thirdTitle,
                    fourthTitle, fifthTitle, sixthTitle, seventhTitle
                ).load()
            }
        }
    }
}
