/*
 * Filters the wallpaper list as the user types on the search screen. Non-empty text hides the
 * empty-state views and runs the query from y0_2.f through a filter over ThemeCache.getWallpapers.
 * It then removes repeats and shows the matches in the activity's adapter, or shows the title text
 * when nothing matches. Empty text brings back the starting layout and, when keywords exist, a
 * BlogAdapter over them. Only onTextChanged does any work.
 */
package app.content

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.contentsync.ThemeCache
import app.feed.BlogAdapter
import app.functions.DispatchFunction
import com.ironsource.sdk.controller.y_2
import com.renbera.miuithemes.activities.SearchWallpaper
import io.bidmachine.y0_2
import java.util.Locale

class SearchTextWatcher(
    val activity: SearchWallpaper
) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val keywordItems = activity.keywords
        // The length check uses the raw text. If the query from y0_2.f is blank, the list is empty
        // and the title text shows instead of results.
        if (charSequence.toString().length > 0) {
            val recyclerView = activity.blogsList
            if (recyclerView != null) recyclerView.visibility = View.VISIBLE
            val textView = activity.clearButton
            if (textView != null) textView.visibility = View.VISIBLE
            val linearLayout = activity.emptyIcon
            if (linearLayout != null) linearLayout.visibility = View.GONE
            val linearLayout2 = activity.contentLayout
            if (linearLayout2 != null) linearLayout2.visibility = View.GONE
            // The whole cache is read again on every text change.
            val collection = ThemeCache.getWallpapers(activity)
            val query = y0_2.f(charSequence.toString())
            // At most 100 matches of the lower-cased query.
            val list =
                if (query.isBlank()) {
                    emptyList()
                } else {
                    // Locale.ROOT makes lower-casing the same whatever the device language is.
                    val lower = query.lowercase(Locale.ROOT)
                    // The sequence is lazy. distinctBy keeps the first item for each key from
                    // DispatchFunction(24), and take stops the pipeline as soon as enough items
                    // pass, so later items are never filtered.
                    collection.asSequence()
                        .filter(y_2(lower, 29))
                        .distinctBy(DispatchFunction(24))
                        .take(100)
                        .toList()
                }
            if (list.isEmpty()) {
                val textView2 = activity.titleText
                if (textView2 != null) textView2.visibility = View.VISIBLE
                val recyclerView2 = activity.blogsList
                if (recyclerView2 != null) recyclerView2.visibility = View.GONE
            } else {
                val textView3 = activity.titleText
                if (textView3 != null) textView3.visibility = View.GONE
                val recyclerView3 = activity.blogsList
                if (recyclerView3 != null) recyclerView3.visibility = View.VISIBLE
                val themeListAdapter = activity.adapter
                if (themeListAdapter != null) {
                    ArrayList<Any>()
                    // The items are replaced as a whole, and notifyDataSetChanged rebinds every
                    // row. The adapter is then set on the list again because the empty-text branch
                    // and ClickHandler may have swapped in a BlogAdapter.
                    themeListAdapter.items = list
                    themeListAdapter.notifyDataSetChanged()
                }
                val recyclerView4 = activity.blogsList
                if (recyclerView4 != null) recyclerView4.adapter =
                    activity.adapter
            }
        } else {
            val linearLayout3 = activity.emptyIcon
            if (linearLayout3 != null) linearLayout3.visibility = View.VISIBLE
            val linearLayout4 = activity.contentLayout
            if (linearLayout4 != null) linearLayout4.visibility = View.VISIBLE
            val textView4 = activity.clearButton
            if (textView4 != null) textView4.visibility = View.GONE
            val textView5 = activity.titleText
            if (textView5 != null) textView5.visibility = View.GONE
            val recyclerView6 = activity.blogsList
            if (recyclerView6 != null) recyclerView6.visibility = View.VISIBLE
            // With no keywords the list keeps its current adapter, which may still hold the last
            // search results.
            if (!keywordItems.isEmpty()) {
                val recyclerView5 = activity.blogsList
                if (recyclerView5 != null) recyclerView5.adapter =
                    BlogAdapter(keywordItems.distinct(), activity)
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

    override fun afterTextChanged(editable: Editable) {}
}
