/*
 * Builds the data for the wallpaper screen. It shuffles the cached wallpapers and picks a small
 * random subset of well-named ones. It then runs eleven loaders concurrently on the full list,
 * keeps their non-empty results, adds subjects parsed under "wallsFragmentArray" and shuffles the
 * combined list. Everything is handed to AdapterSetupCoroutine on the main dispatcher. Fewer than
 * 20 cached wallpapers returns before any loader runs or the adapter is touched.
 */
package settings

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import app.content2.Blog
import app.content2.GenContent
import app.contentsync.ThemeCache
import app.main.SubjectParser
import com.renbera.miuithemes.NewDesign
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadWallsCoroutine(context: Context, fragment: WallsFragment, adapter: ConcatAdapter) {
    val allWallpapers = ArrayList(ThemeCache.getWallpapers(context).shuffled())
    if (allWallpapers.size < 20) {
        return
    }
    val shuffledRecentWallpapers = if (allWallpapers.isEmpty()) {
        ArrayList<Blog>()
    } else {
        // Low-memory mode keeps at most 5 picks instead of 8.
        val limit = if (NewDesign.lowMemory) 5 else 8
        val random = Random()
        val listSize = allWallpapers.size
        val skipRange = if (listSize >= 1) listSize else 1
        // With 40 wallpapers, skipCount is 0 to 9, so picks come from the last 31 to 40 entries.
        // The size check above keeps skipRange / 4 at 5 or more, as nextInt needs a positive
        // bound.
        val skipCount = random.nextInt(skipRange / 4)
        val newAllWallpapers = allWallpapers.subList(skipCount, allWallpapers.size)
        // Skip images whose file names contain special characters and untitled ones
        val filtered = newAllWallpapers.shuffled().filter {
            // The part after the last slash, or the whole string when there is no slash.
            val fileName = it.image.substringAfterLast("/")
            val isValid = !fileName.contains("-") && !fileName.contains("&") && !fileName.contains("%")
            isValid && !it.title.isBlank()
        }

        filtered.take(limit).toMutableList()
    }
    val dataList = ArrayList<GenContent>()
    // All sections are built in parallel
    @Suppress("UNCHECKED_CAST")
    val tasks = arrayOf(
        async(block = ListLoader1(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader2(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader3(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader4(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader5(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader6(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader7(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader8(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader9(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader10(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
        async(block = ListLoader11(fragment, allWallpapers, null) as suspend CoroutineScope.() -> GenContent),
    )
    // awaitAll keeps task order. If any loader throws, the exception ends the whole load before
    // the adapter step.
    val resultList = awaitAll(*tasks)
    for (content in resultList) {
        // Results with empty content are dropped.
        if (content.contentArray.isNotEmpty()) {
            dataList.add(content)
        }
    }
    val subjects = SubjectParser.getSubjectList(context, "wallsFragmentArray")
    if (subjects.isNotEmpty()) {
        dataList.addAll(subjects)
    }
    // Shuffling after the subjects are added mixes them in with the loader results, so the order
    // differs on each load.
    dataList.shuffle()
    // The main-thread step receives the random picks, the adapter and the final list.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Main, AdapterSetupCoroutine(fragment, context, shuffledRecentWallpapers, adapter, dataList, null) as suspend CoroutineScope.() -> Any?)
}
