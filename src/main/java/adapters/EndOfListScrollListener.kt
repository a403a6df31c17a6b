package adapters

import androidx.recyclerview.widget.RecyclerView
import app.content2.GenContent

/**
 * Runs on every settle at the end, so each further fling against the right edge calls openCategory
 * again.
 */
class EndOfListScrollListener(
    private val adapter: MainFeedAdapter,
    private val item: GenContent
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)

        // open the whole category once the horizontal list rests at its end
        if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.openCategory(adapter.context, item)
        }
    }
}
