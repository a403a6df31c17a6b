/*
 * Supplies a RecyclerView with exactly one blank, full-width view whose height is fixed when the
 * holder is created; there is no data behind it.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One empty 16 dp row that keeps the following section clear of the grid above. */
class SpacerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val spacer = View(parent.context)
        // Density turns dp into pixels and toInt truncates, so at density 2.75 the height is 44
        // px.
        val height = (16 * parent.resources.displayMetrics.density).toInt()
        spacer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return object : RecyclerView.ViewHolder(spacer) {}
    }

    /**
     * Nothing to bind: the single row carries no data, so it looks the same on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
