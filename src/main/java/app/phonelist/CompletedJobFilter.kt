package app.phonelist

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import adapters.MainFeedAdapter
import app.content2.GenContent

/**
 * Last step of the phone-themes tab: the finished sections built from the themes of store
 * [storeIndex] (0 MIUI, 1 OPPO, 2 Samsung) go into the tab's list after what it already shows.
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
        adapter.addAdapter(MainFeedAdapter(context, sections, false))
        fragment.progressBar?.visibility = View.GONE
        fragment.emptyView?.visibility = View.GONE
    }
}
