/*
 * Opens a section's full theme list once its horizontal list settles at its end, using the owning
 * HomeCarousel's context and columns.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.content2.GenContent

class LoadMoreListener(
    val owner: HomeCarousel, 
    val section: GenContent
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollHorizontally(1) is false only at the end. Requiring IDLE waits until scrolling
        // has stopped.
        if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            HomeCarousel.openThemeList(owner.context, section, owner.columns, false)
        }
    }
}
