/*
 * Turns a non-empty lite theme list into one BlogDraft section, titled with the view_the_rest
 * string, and appends a HomeSectionAdapter showing it to the shared ConcatAdapter.
 */
package app.phonelist

import android.util.Log
import androidx.recyclerview.widget.ConcatAdapter
import app.content2.BlogDraft
import app.feed.adapters.HomeSectionAdapter
import com.renbera.miuithemes.R

/** Adds the lite themes row to the home feed adapter. */
class LiteThemesAdapterUpdater(val liteList: ArrayList<Any>, private val activity: WallpapersFragment, private val adapter: ConcatAdapter) {
    fun update() {
        // The isAdded check keeps resources and requireContext from being reached on a detached
        // fragment; an empty list adds nothing either.
        if (liteList.isNotEmpty() && activity.isAdded) {
            val draftLists = ArrayList<BlogDraft>()
            val genBlog = BlogDraft()
            genBlog.subtitle = "liteThemes"
            genBlog.items = liteList
            genBlog.title = activity.resources.getString(R.string.view_the_rest)
            draftLists.add(genBlog)
            val adapter2 = HomeSectionAdapter(
                activity.requireContext(),
                draftLists,
                false,
                true
            )
            adapter.addAdapter(adapter2)
        }
        Log.d("showLitesBrak", "lists: " + liteList.size);
    }
}
