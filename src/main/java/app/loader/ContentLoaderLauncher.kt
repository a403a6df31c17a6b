/*
 * Bundles the loading parameters and runs a ContentLoader for them on the IO dispatcher, so cache
 * reads and filtering stay off the caller's thread while ContentLoader itself switches to Main for
 * display. Every constructor argument is forwarded unchanged, and launch suspends until loading
 * finishes.
 */
package app.loader

import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.category.ContentListViewImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContentLoaderLauncher(
    private val image: ContentListViewImage,
    private val platform: String,
    private val query: String?,
    private val cutoff: Int,
    private val page: Int,
    private val seen: ArrayList<*>,
    private val start: Int,
    private val minScore: Int,
    private val step: Int,
    private val preferLocal: Boolean,
    private val favoritesOnly: Boolean,
    private val recyclerView: RecyclerView,
    private val progressBar: ProgressBar,
) {
    suspend fun launch() {
        val loader = ContentLoader(
            image = image,
            platform = platform,
            query = query,
            cutoff = cutoff,
            page = page,
            seen = seen,
            start = start,
            minScore = minScore,
            step = step,
            preferLocal = preferLocal,
            favoritesOnly = favoritesOnly,
            recyclerView = recyclerView,
            progressBar = progressBar,
        )

        // Returns only after load, including its main-thread step, has completed.
        withContext(Dispatchers.IO) {
            loader.load()
        }
    }
}
