package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.DispatchTouchListener
import com.renbera.miuithemes.R

/**
 * Holds one home-page section: a header, a "more" link, a divider and an inner list.
 */
class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerContainer: View = itemView.findViewById(R.id.layout_head)
    val titleText: TextView = itemView.findViewById(R.id.txt_head)
    val sectionDivider: View = itemView.findViewById(R.id.divider)
    val itemsList: RecyclerView = itemView.findViewById(R.id.recyclerview)
    val moreText: TextView = itemView.findViewById(R.id.more_txt)

    init {
        // The inner list stays inside the outer feed, so scroll gestures go to the outer list.
        itemsList.isNestedScrollingEnabled = false
        moreText.setOnTouchListener(DispatchTouchListener(3))
    }
}
