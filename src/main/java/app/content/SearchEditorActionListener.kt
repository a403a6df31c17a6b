/*
 * Handles the keyboard search action for three screens chosen by kind, casting the callback and
 * data it was built with to the types that kind expects. Kind 0 filters themes through
 * SearchTheme.filterThemes into a ThemeListAdapter3, and kind 1 filters a list of Blog items by
 * title into the SearchWallpaper adapter. Any other kind passes everything to fs5.a. In kinds 0
 * and 1, other IME actions return false so default handling continues, and an empty query shows a
 * toast and leaves the results unchanged.
 */
package app.content

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.content2.Blog
import app.feed.adapters.ThemeListAdapter3
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.activities.SearchWallpaper
import yads.fs5

class SearchEditorActionListener(
    private val callback: KeyEvent.Callback,
    private val data: Any,
    private val kind: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (kind) {
            0 -> {
                // If callback or data does not have the type this kind expects, the cast throws
                // ClassCastException.
                val screen = callback as SearchTheme
                val adapter = data as ThemeListAdapter3
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = screen.searchInput?.text.toString()
                    if (text.isEmpty()) {
                        Toast.makeText(screen, screen.resources.getString(R.string.Please_enter_a_search_query), Toast.LENGTH_SHORT).show()
                    } else {
                        screen.resultsList?.visibility = View.VISIBLE
                        adapter.items = SearchTheme.filterThemes(text, screen.allThemes)
                        adapter.notifyDataSetChanged()
                    }
                    // The search action counts as consumed even when the query was empty and only
                    // a toast was shown.
                    true
                } else {
                    false
                }
            }
            1 -> {
                val screen = callback as SearchWallpaper
                @Suppress("UNCHECKED_CAST")
                val items = data as List<Blog>
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = screen.searchText?.text.toString()
                    if (text.isEmpty()) {
                        Toast.makeText(screen, screen.resources.getString(R.string.Please_enter_a_search_query), Toast.LENGTH_SHORT).show()
                    } else {
                        screen.blogsList?.visibility = View.VISIBLE
                        // The text is non-empty here, so only whitespace-only text such as "  "
                        // reaches emptyList().
                        val results = if (text.isBlank()) {
                            emptyList()
                        } else {
                            // Matching is a case-insensitive substring test on the title, e.g. "Sky"
                            // matches "blue sky". Sorting uses the original case, and the result
                            // is capped at 100 items.
                            val query = text.lowercase()
                            items.asSequence()
                                .filter { item -> item.title.lowercase().contains(query) }
                                .sortedBy { item -> item.title }
                                .take(100)
                                .toList()
                        }
                        // If the screen has no adapter, the results are computed but not shown.
                        screen.adapter?.apply {
                            this.items = results
                            notifyDataSetChanged()
                        }
                    }
                    true
                } else {
                    false
                }
            }
            else -> fs5.a(callback as fs5, data as EditText, view, actionId, event)
        }
}
