package feed

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Spans of the "my stuff" grid (two columns): the header and the rows take the full width,
 * except the first two entries (downloaded and liked wallpapers), which sit side by side.
 */
class GridSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position == 1 || position == 2) 1 else 2
}
