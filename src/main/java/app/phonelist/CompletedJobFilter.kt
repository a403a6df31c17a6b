package app.phonelist

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import app.content2.BlogDraft
import app.content2.GenContent
import app.feed.adapters.HomeSectionAdapter

/**
 * Last step of the phone-themes tab: the finished sections built from the themes of store
 * [storeIndex] (0 MIUI, 1 OPPO, 2 Samsung) go into the tab's list after what it already shows,
 * each under its title (or subtitle) as that store's theme cards, the lite themes section (id 10)
 * as lite themes.
 */
class CompletedJobFilter(
    private val fragment: WallpapersFragment,
    private val sections: ArrayList<GenContent>,
    private val context: Context,
    private val storeIndex: Int,
    private val adapter: ConcatAdapter,
) {
    fun show() {
        // A fragment that left its activity shows nothing.
        if (!fragment.isAdded || sections.isEmpty()) return
        sections.forEach { section ->
            val draft = BlogDraft()
            draft.title = section.title.ifEmpty { section.subTitle }
            draft.items = section.contentArray
            // Id 10 holds lite themes and id 8 wallpapers picked by tag; the rest hold themes.
            if (section.id == 10) draft.subtitle = "liteThemes"
            val row = HomeSectionAdapter(context, arrayListOf(draft), section.id != 8, false)
            // A subject names its own store; the sections built here show store [storeIndex]'s.
            row.store = section.themeDevice.ifEmpty { listOf("xiaomi", "oppo", "samsung")[storeIndex] }
            adapter.addAdapter(row)
        }
        fragment.progressBar?.visibility = View.GONE
        fragment.emptyView?.visibility = View.GONE
    }
}
