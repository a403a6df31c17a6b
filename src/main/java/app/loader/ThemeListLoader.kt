/*
 * Shows a theme list in two stages: first from locally parsed data for the category, then, unless
 * a recent refresh happened, from JSON fetched over the network. A timestamp in the
 * network_delay_gate preferences limits how often the fetch runs and is written only when the
 * fetch produced themes. The progress bar is hidden as soon as a list is shown, and a toast
 * appears only when both the local and the fetched lists are empty.
 */
package app.loader

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.PostAdapter
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.SeeMoreView
import app.content2.Blog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeListLoader(
    private val recyclerView: RecyclerView,
    private val context: SeeMoreView,
    private val progressBar: ProgressBar,
    private val category: String,
    private val url: String
) {
    suspend fun load() {
        val prog: View = progressBar
        val packIds = withContext(Dispatchers.Default) {
            SeeMoreView.parseThemes(context, category)
        }

        // Local results are shown right away, so the screen is filled before any network work.
        if (packIds.isNotEmpty()) {
            val localAdapter: RecyclerView.Adapter<*> = PostAdapter(context, packIds)
            recyclerView.adapter = localAdapter
            prog.visibility = View.GONE
        }
        if (packIds.isNotEmpty()) {
            // Skip the network refresh if the list was updated less than 15 minutes ago
            val prefs = context.getSharedPreferences("network_delay_gate", Context.MODE_PRIVATE)
            val nowTime = System.currentTimeMillis()
            val last = prefs.getLong("update_themes_posts", 0L)
            // A stored 0 means no refresh yet; within 15 minutes of the last success the fetch is
            // skipped, and this early return happens only when local data is already showing.
            if (last != 0L && nowTime - last < 15L * 60000) {
                return
            }
        }

        val overview = withContext(Dispatchers.IO) {
            JsonFetcher(url).fetch()
        }

        @Suppress("UNCHECKED_CAST")
        val themes = withContext(Dispatchers.Default, SeeMoreLoader(context, overview, null) as suspend CoroutineScope.() -> ArrayList<Blog>)

        if (themes.isNotEmpty()) {
            val prefs = context.getSharedPreferences("network_delay_gate", Context.MODE_PRIVATE)
            prefs.edit { putLong("update_themes_posts", System.currentTimeMillis()) }
            if (overview != category) {
                val adapterObj = PostAdapter(context, themes)
                val adapter: RecyclerView.Adapter<*> = adapterObj
                recyclerView.adapter = adapter
                val sp = NewDesign.prefs
                if (sp != null) {
                    // The raw fetched text is saved under fast_open_overview.
                    sp.edit { putString("fast_open_overview", overview) }
                }

            }
        } else if (packIds.isEmpty()) {
            Toast.makeText(context, R.string.no_downloaded_themes, Toast.LENGTH_LONG).show()
        }

        // Runs after the toast and after a result that was not shown, so the bar is hidden on
        // every path that reaches this point.
        prog.visibility = View.GONE
    }
}
