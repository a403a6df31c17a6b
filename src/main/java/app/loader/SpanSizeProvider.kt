/*
 * Sets grid span widths for a ConcatAdapter: items from ThemeListAdapter3 or PosterAdapter take 3
 * spans at every 40th local position when native ads are on, and everything else takes 1.
 */
package app.loader

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter3
import com.renbera.miuithemes.NewDesign

class SpanSizeProvider(
    private val concatAdapter: ConcatAdapter
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val wrapped = concatAdapter.getWrappedAdapterAndPosition(position)
        val p0 = wrapped.first
        val p1 = wrapped.second
        var nativeAd: Boolean

        if (p0 is ThemeListAdapter3) {
            // Uses the position inside the wrapped adapter, not the global one; positions 39, 79
            // and 119 match, while 0 is excluded.
            nativeAd = NewDesign.nativeAdsEnabled &&
                    (p1 != 0) &&
                    ((p1 + 1) % 40 == 0)
            return if (nativeAd) 3 else 1
        }

        if (p0 is PosterAdapter) {
            nativeAd = NewDesign.nativeAdsEnabled &&
                    (p1 != 0) &&
                    ((p1 + 1) % 40 == 0)
            return if (nativeAd) 3 else 1
        }

        return 1
    }
}
