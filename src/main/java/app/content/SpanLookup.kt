/*
 * Gives grid span sizes for the rows of a ConcatAdapter. Rows from ThemeListAdapter3,
 * PosterAdapter or BlogAdapter normally take one cell. Other rows fill the whole width.
 */
package app.content

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.feed.BlogAdapter
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter3
import com.renbera.miuithemes.NewDesign

class SpanLookup(
    val gridManager: GridLayoutManager,
    val adapter: ConcatAdapter
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val spanCount = gridManager.getSpanCount()
        try {
            val pickForPosition = adapter.getWrappedAdapterAndPosition(position)
            val adapter = pickForPosition.first
            val second = pickForPosition.second
            // second is the position inside the wrapped adapter. With the flag on, local positions
            // 39 and 79 fill the row.
            if (adapter is ThemeListAdapter3 ||
                adapter is PosterAdapter ||
                adapter is BlogAdapter
            ) {
                // Items of these lists take one cell; every 40th one spans the row while the flag is set.
                return if (NewDesign.nativeAdsEnabled &&
                    second != 0 &&
                    (second!! + 1) % 40 == 0
                ) spanCount else 1
            }
        } catch (e: Exception) {
        }
        // This is also reached when the position lookup throws, so such rows fill the width.
        return spanCount
    }
}
