/*
 * Gathers home screen sections from ThemeCache and SubjectParser into one list of GenContent, then
 * hands that list to populateHomeScreen on the main thread. load is meant to run off the main
 * thread, since LoadStringsCoroutine calls it inside Dispatchers.IO; the final withContext moves
 * only the UI step to Main. Sections are appended in a fixed order with ids 1 to 7, and the
 * subject list lands between ids 3 and 4. The first three sections are added only when their
 * source has enough items, and the rest are always added, even if empty.
 */
package app.home

import android.content.Context
import app.content2.Blog
import app.content2.GenContent
import app.contentsync.ThemeCache
import app.main.SubjectParser
import com.renbera.miuithemes.NewDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Random

/**
 * Handles data fetching and building of home screen content.
 */
internal class HomeDataLoader(
    private val context: Context,
    private val firstTitle: String,
    private val fragment: HomeFragment,
    private val secondTitle: String,
    private val secondSubtitle: String,
    private val thirdTitle: String,
    private val fourthTitle: String,
    private val fifthTitle: String,
    private val sixthTitle: String,
    private val seventhTitle: String
) {
    suspend fun load() {
        val homeScreenContent = mutableListOf<GenContent>()

        // First Section: Wallpapers
        val wallpapers = ThemeCache.getWallpapers(context)

        // The wallpaper teaser needs at least 22 items, which also keeps size / 4 in
        // getRandomWallpapers at 5 or more.
        if (wallpapers.size >= 22) {
            val randomWallpapers = getRandomWallpapers(wallpapers)
            homeScreenContent.add(
                GenContent(
                    id = 1,
                    title = firstTitle,
                    contentArray = randomWallpapers
                )
            )
        }
        // Second Section: Lite Themes
        val liteThemes = ThemeCache.getLiteThemes(context)

        // One lite theme is not enough for this section; with two or more, up to five random ones
        // are shown.
        if (liteThemes.size > 1) {
            val liteItems = liteThemes.shuffled().take(5).toMutableList()
            homeScreenContent.add(
                GenContent(
                    id = 2,
                    title = secondTitle,
                    contentArray = liteItems,
                    subTitle = secondSubtitle
                )
            )
        }

        // Third Section: Today's Card
        val cardToday = ThemeCache.getCardToday(context)
        val cardTodayItems = cardToday.take(5).toMutableList()

        if (cardTodayItems.isNotEmpty()) {
            homeScreenContent.add(
                GenContent(
                    id = 3,
                    contentArray = cardTodayItems,
                    subTitle = thirdTitle
                )
            )
        }

        // Subjects Section
        val todayArray = SubjectParser.getSubjectList(context, "todayFragmentArray")
        homeScreenContent.addAll(todayArray)

        // Fourth Section: OPPO Themes
        val oppoThemes = ThemeCache.getOppoThemes(context)
        // take(50) runs before shuffled, so only the order of the first 50 cached themes varies
        // between loads, not which themes appear.
        val oppoItems = oppoThemes.take(50).shuffled() as MutableList<Any>
        homeScreenContent.add(
            GenContent(
                id = 4,
                title = fourthTitle,
                contentArray = oppoItems
            )
        )

        // Fifth Section: Samsung Themes
        val samsungThemes = ThemeCache.getSamsungThemes(context)
        val samsungItems = samsungThemes.take(50).shuffled() as MutableList<Any>
        homeScreenContent.add(
            GenContent(
                id = 5,
                title = fifthTitle,
                contentArray = samsungItems
            )
        )

        // Sixth Section: MIUI Themes
        val miuiThemes = ThemeCache.getMiuiThemes(context)
        val miuiItems = miuiThemes.take(50).shuffled() as MutableList<Any>
        homeScreenContent.add(
            GenContent(
                id = 6,
                title = sixthTitle,
                contentArray = miuiItems
            )
        )

        // Seventh Section: All Wallpapers
        val allWallpapers = ThemeCache.getWallpapers(context)
        val allWallpapersItems = allWallpapers.take(70).shuffled() as MutableList<Any>
        homeScreenContent.add(
            GenContent(
                id = 7,
                title = seventhTitle,
                contentArray = allWallpapersItems
            )
        )

        // Populate the UI with all collected data
        withContext(Dispatchers.Main){
        // The whole list is built before this switch, so the main thread only receives the
        // finished result.
        populateHomeScreen(fragment, context, homeScreenContent)
        }
    }

    /**
     * Picks up to 3 items in low-memory mode, or 5 otherwise, from a random tail of the shuffled
     * list. It keeps only entries whose image file name has no '-', '&' or '%' and whose title is
     * not blank, so fewer are returned when too few pass the filter.
     */
    private fun getRandomWallpapers(wallpapers: List<Blog>): MutableList<Blog> {
        if (wallpapers.isEmpty()) {
            return ArrayList()
        }
        val count = if (NewDesign.lowMemory) 3 else 5
        val random = Random()
        // Skip a random leading part of the list (up to a quarter of it)
        val startOffset = random.nextInt(wallpapers.size.coerceAtLeast(1) / 4)

        return wallpapers.subList(startOffset, wallpapers.size)
            .shuffled()
            .filter { blog ->
                val fileName = blog.image.substringAfterLast("/", blog.image)
                val hasInvalidChars = fileName.contains("-") ||
                        fileName.contains("&") ||
                        fileName.contains("%")
                !hasInvalidChars && !blog.title.isBlank()
            }
            .take(count)
            .toMutableList()
    }


}
