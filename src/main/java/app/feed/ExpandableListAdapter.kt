/*
 * Lists Blog items as expandable rows. Ids 0 and 5679 show only a plain description, 99998 also
 * shows an action button, and every other id shows the expandable card. expandedIds records which
 * rows are open: ClickHandler changes it on taps, and onBindViewHolder reads it to restore state
 * on recycled holders. Titles and texts pass through CountTextFormatter with lowerBound and
 * upperBound.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.content.GridSizeUpdater
import app.main.CountTextFormatter
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.FAQActivity

class ExpandableListAdapter(val items: ArrayList<Blog>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val expandedIds = HashSet<Long>()
    var lowerBound = 22000
    var upperBound = 15000

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as ExpandableRowHolder
        val expandIcon = rowHolder.expandIcon
        val card = rowHolder.card
        val actionButton = rowHolder.actionButton
        val description = rowHolder.description
        val item = items[position]
        rowHolder.title.text = CountTextFormatter.formatCounts(lowerBound, upperBound, item.name)
        rowHolder.details.text = CountTextFormatter.formatCounts(lowerBound, upperBound, item.info)
        // Ids are compared only after conversion to Int.
        when (item.id.toInt()) {
            5679 -> {
                card.visibility = android.view.View.GONE
                description.visibility = android.view.View.VISIBLE
                description.text = CountTextFormatter.formatCounts(lowerBound, upperBound, item.name)
                actionButton.visibility = android.view.View.GONE
            }

            99998 -> {
                card.visibility = android.view.View.GONE
                description.visibility = android.view.View.VISIBLE
                description.text = CountTextFormatter.formatCounts(lowerBound, upperBound, item.name)
                actionButton.visibility = android.view.View.VISIBLE
                // Only this branch sets a listener on the button; the other branches hide it.
                actionButton.setOnClickListener(com.mbridge.msdk.config.dynamic.baseview.a(rowHolder, 12))
            }

            0 -> {
                card.visibility = android.view.View.GONE
                description.visibility = android.view.View.VISIBLE
                description.text = CountTextFormatter.formatCounts(lowerBound, upperBound, item.name)
                actionButton.visibility = android.view.View.GONE
            }

            else -> {
                card.visibility = android.view.View.VISIBLE
                description.visibility = android.view.View.GONE
                actionButton.visibility = android.view.View.GONE
            }
        }
        val rowId = item.id
        val contains = expandedIds.contains(rowId)
        val details = rowHolder.details
        // Animations are cancelled and alpha is reset because a recycled holder may still be
        // mid-fade from another row; 0 and 8 are View.VISIBLE and View.GONE.
        details.animate().cancel()
        details.alpha = 1.0f
        details.visibility = if (contains) 0 else 8
        expandIcon.animate().cancel()
        // 90 degrees marks an expanded row, matching the rotation that ClickHandler animates to.
        expandIcon.rotation = if (contains) 90.0f else 0.0f
        // A new ClickHandler on each bind ties the toggle to this item's id rather than to the
        // holder's earlier row.
        rowHolder.toggleArea.setOnClickListener(ClickHandler(this,rowId,rowHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.expandable_item, parent, false)
        return ExpandableRowHolder(view)
    }

    /**
     * Puts the catalogue's real numbers of themes (lite themes included) and wallpapers, rounded
     * up to thousands, into the texts in place of the defaults above (GridSizeUpdater).
     */
    suspend fun updateGridSize(activity: FAQActivity, context: Context) = GridSizeUpdater(activity, this, context)
}
