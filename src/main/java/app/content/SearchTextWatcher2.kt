/*
 * Updates the theme search screen after each text edit. A non-empty query hides the hint and home
 * layout, filters the activity's themes and finds related wallpapers. If nothing matched, it shows
 * the header and hides the results list; otherwise it fills both result adapters. An empty query
 * restores the hint and home layout, shows the distinct search history and empties both result
 * adapters. Nothing happens while the activity's results list is null.
 */
package app.content

import app.content2.Blog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.contentsync.ThemeCache
import app.feed.BlogAdapter
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter3
import app.main.WallpaperUtils
import com.renbera.miuithemes.activities.SearchTheme
import io.bidmachine.y0_2
import java.util.ArrayList
import java.util.Locale

class SearchTextWatcher2(
    private val activity: SearchTheme,
    private val resultAdapter: ThemeListAdapter3,
    private val fullWallpaperAdapter: PosterAdapter,
    private val historyAdapter: BlogAdapter
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val sh = activity.suggestions
        val rvMain = activity.resultsList ?: return

        if (s.toString().isNotEmpty()) {
            rvMain.visibility = View.VISIBLE
            activity.clearButton?.visibility = View.VISIBLE
            activity.hintView?.visibility = View.GONE
            activity.homeLayout?.visibility = View.GONE

            val filtered = SearchTheme.filterThemes(y0_2.f(s.toString()), activity.allThemes)
            // Lowercasing with Locale.ROOT makes the result the same whatever the device language,
            // so "I" always becomes "i".
            val wallpaperMatches = WallpaperUtils.findRelatedWallpapers(
                s.toString().lowercase(Locale.ROOT),
                listOf(""),
                "",
                ThemeCache.getLiteThemes(activity),
                0
            )

            // Show header only if both lists are empty
            if (filtered.isEmpty() && wallpaperMatches.isEmpty()) {
                activity.headerView?.visibility = View.VISIBLE
                rvMain.visibility = View.GONE
            } else {
                activity.headerView?.visibility = View.GONE
                rvMain.visibility = View.VISIBLE
            }

            // This is the negation of the check above, so the adapters change only when something
            // matched; on zero matches they keep their previous items behind the hidden list.
            if (filtered.isNotEmpty() || wallpaperMatches.isNotEmpty()) {
                resultAdapter.items = filtered
                resultAdapter.notifyDataSetChanged()
                val items = ArrayList<Blog>()
                fullWallpaperAdapter.items = items
                items.addAll(wallpaperMatches)
                fullWallpaperAdapter.notifyDataSetChanged()
            }
        } else {
            activity.hintView?.visibility = View.VISIBLE
            activity.homeLayout?.visibility = View.VISIBLE
            activity.headerView?.visibility = View.GONE
            activity.clearButton?.visibility = View.GONE
            if (!sh.isEmpty()) {
                // distinct keeps the first occurrence of each entry in its original order, so a
                // query stored twice is shown once.
                val history = sh.distinct()
                ArrayList<Any>()
                historyAdapter.blogs = history
                historyAdapter.notifyDataSetChanged()
            }

            // Both result adapters are emptied, so the next non-empty query starts from no items.
            resultAdapter.items = ArrayList()
            resultAdapter.notifyDataSetChanged()
            val empty = ArrayList<Blog>()
            val items = ArrayList<Blog>()
            fullWallpaperAdapter.items = items
            items.addAll(empty)
            fullWallpaperAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only afterTextChanged reacts; the other two TextWatcher callbacks are required by the
     * interface and do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
