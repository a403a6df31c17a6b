/*
 * Builds the sections of the themes feed from one shared theme list. It shuffles the list and
 * starts nine section jobs in the given scope, or eleven unless NewDesign.lowMemory; each job
 * yields a GenContent. One four-permit Semaphore is handed to owner.withLock or to the job
 * classes. After awaitAll, it drops empty sections, adds SubjectParser sections, shuffles
 * everything and passes the list, adapter and column count to CompletedJobFilter on the main
 * thread, and load suspends until then.
 */
package app.phonelist

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import app.content2.Blog
import app.content2.GenContent
import app.contentsync.ThemeCache
import app.main.SubjectParser
import app.main.WallpaperUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import java.util.Calendar
import java.util.Collections
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * The cast of themes to List<Blog> is not checked per element, so a non-Blog entry would fail only
 * where a job reads it.
 */
@Suppress("UNCHECKED_CAST")
class ThemesListLoader(
    private val themes: MutableList<Any>,
    private val context: Context,
    private val owner: WallpapersFragment,
    private val columns: Int,
    private val adapter: ConcatAdapter
) {

    suspend fun load(scope: CoroutineScope) {
        // Initialize the list that will hold the results
        val tmpContentList = ArrayList<GenContent>()

        // Launch all jobs concurrently
        val loadJobs = mutableListOf<Deferred<GenContent>>()

        // themes is shuffled in place and blogs is the same list under a cast, not a copy, so the
        // caller's list changes and every job reads this new order.
        Collections.shuffle(themes)
        val blogs = themes as List<Blog>
        // At most four section jobs run at the same time
        val sharedFlowLimiter = Semaphore(4)
        val firstDeferred = scope.async { FirstSectionLoadJob(owner, sharedFlowLimiter, blogs)() }
        loadJobs.add(firstDeferred)
        val middleDeferred = scope.async { MiddleSectionLoadJob(owner, sharedFlowLimiter, blogs)() }
        loadJobs.add(middleDeferred)
        val darkDeferred = scope.async { DarkTagsLoadJob(owner, sharedFlowLimiter, blogs)() }
        loadJobs.add(darkDeferred)
        val moodDeferred = scope.async {
            owner.withLock(sharedFlowLimiter) {
                val requireContext = owner.requireContext()
                val (moodTitle, moodNames) = WallpaperUtils.getSeasonalTheme(requireContext)
                // The names become a space-separated tags string, so names snow and frost give the
                // tags snow frost.
                val moodKeywords = moodNames.joinToString(" ")
                val moodList = WallpaperUtils.filterWallpapers(blogs, moodNames, 9)

                return@withLock GenContent(
                    id = 3,
                    title = moodTitle,
                    contentArray = moodList,
                    tags = moodKeywords
                )
            }
        }
        loadJobs.add(moodDeferred)
        // Launch all other job loaders concurrently
        val seasonalDeferred = scope.async {
            owner.withLock(sharedFlowLimiter) {
                val requireContext = owner.requireContext()
                // Calls getSeasonalTheme and filterWallpapers with the same arguments as the mood
                // job and also uses id 3.
                val (seasonId, seasonNames) = WallpaperUtils.getSeasonalTheme(requireContext)
                val combinedList = WallpaperUtils.filterWallpapers(blogs, seasonNames, 9)

                return@withLock GenContent(
                    id = 3,
                    title = seasonId,
                    contentArray = combinedList,
                    tags = seasonNames.joinToString(" ")
                )
            }
        }
        loadJobs.add(seasonalDeferred)
        val dailyDeferred = scope.async {
            owner.withLock(sharedFlowLimiter) {
                val requireContext2 = owner.requireContext()
                // getDailyTheme yields three values: a title, a value stored as the section's
                // color, and the keyword list used both to filter and as tags.
                val (titleRes, iconRes, keywords) = WallpaperUtils.getDailyTheme(requireContext2)
                val list = WallpaperUtils.filterWallpapers(blogs, keywords, 9)

                return@withLock GenContent(
                    id = 7,
                    title = titleRes,
                    contentArray = list,
                    color = iconRes,
                    tags = keywords.joinToString(" ")
                )
            }
        }
        loadJobs.add(dailyDeferred)

        val beforeAfterDeferred = scope.async { owner.withLock(sharedFlowLimiter) { LightTagsSectionLoader(owner, blogs)() } }
        loadJobs.add(beforeAfterDeferred)
        val timeBasedDeferred = scope.async {
            owner.withLock(sharedFlowLimiter) {
                // Pick the title and keywords by the hour of day
                val context = owner.requireContext()
                // Hours 5 to 10 pick morning, 11 to 16 day and 17 to 20 evening; 21 to 23 and 0 to
                // 4 fall to night with six keywords, so hour 3 gives time_night.
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) // 0-23

                val themeData = when (hour) {
                    in 5..10 -> R.string.time_morning to listOf("morning", "sunrise", "soft", "pastel", "fresh")
                    in 11..16 -> R.string.time_day to listOf("day", "bright", "clear", "blue", "sunlight")
                    in 17..20 -> R.string.time_evening to listOf("evening", "sunset", "orange", "calm", "warm")
                    else -> R.string.time_night to listOf("night", "dark", "moon", "stars", "neon", "dream")
                }

                val (titleRes, keywords) = themeData
                val timeTitle = context.getString(titleRes)
                val list = WallpaperUtils.filterWallpapers(blogs, keywords, 9)

                return@withLock GenContent(
                    id = 11,
                    title = timeTitle,
                    contentArray = list,
                    tags = keywords.joinToString(" ")
                )
            }
        }
        loadJobs.add(timeBasedDeferred)
        // Lite themes section
        val liteThemesDeferred = scope.async {
            owner.withLock(sharedFlowLimiter) {
                val liteList = ThemeCache.getLiteThemes(context)

                if (liteList.isNotEmpty()) {
                    // 1. Take lite themes from the list (28 max)
                    val liteSubList = liteList.subList(0, min(liteList.size, 28))
                    Collections.shuffle(liteSubList)

                    // 2. Get the title for the lite themes section
                    val title = context.resources.getString(R.string.lite_themes_title)

                    // 3. Create GenContent for the lite themes section
                    val liteThemesContent = GenContent(
                        id = 10,
                        title = title,
                        contentArray = liteSubList
                    )

                    // 4. Return liteThemesContent
                    liteThemesContent
                } else {
                    // If liteList is empty, return empty GenContent
                    GenContent()
                }
            }
        }
        loadJobs.add(liteThemesDeferred)
        // Skip two async methods when in low memory mode
        if (!NewDesign.lowMemory) {
            val shuffledDeferred = scope.async { SecondHalfLoadJob(owner, sharedFlowLimiter, blogs)() }
            loadJobs.add(shuffledDeferred)
            val tagsDeferred = scope.async { DefaultTagsLoadJob(owner, sharedFlowLimiter)() }
            loadJobs.add(tagsDeferred)
        }

        // Await all jobs and collect results
        val results = loadJobs.awaitAll().filter { it.contentArray.isNotEmpty() }
        tmpContentList.addAll(results)

        // Load subjects and shuffle everything
        val subjectList = SubjectParser.getSubjectList(context, "themesFragmentArray")
        if (subjectList.isNotEmpty()) {
            tmpContentList.addAll(subjectList)
        }

        // Shuffling mixes subject and job sections, so the order of loadJobs does not carry into
        // the list handed on, and it differs on each load.
        Collections.shuffle(tmpContentList)

        // Hand the results over on the main thread
        withContext(Dispatchers.Main) {
            CompletedJobFilter(owner, tmpContentList, context, columns, adapter).show()
        }
    }
}
