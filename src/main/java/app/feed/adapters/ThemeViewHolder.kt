/*
 * Caches a wallpaper tile's views for ThemeListAdapter, which hides the title and toggles the
 * subtitle and badge for each item.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import com.renbera.miuithemes.R

class ThemeViewHolder(
    adapter: ThemeListAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = itemView.findViewById(R.id.imageView)
    val container: ConstraintLayout = itemView.findViewById(R.id.cons)
    val titleView: TextView = itemView.findViewById(R.id.textView)
    val subtitleView: TextView = itemView.findViewById(R.id.textView2)
    val badgeView: android.widget.ImageView = itemView.findViewById(R.id.badge9)

    init {
        // In horizontal lists each tile is fixed at 260 dp wide, with its thumbnail forced square
        // by a 1:1 ratio; other show types keep the layout's sizes.
        if (adapter.showType == ThemeListAdapter.SHOW_TYPE_HORIZONTAL) {
            container.layoutParams.width = DisplayUtils.dpToPx(260, adapter.context)
            val lp = thumbnail.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = "1:1"
            thumbnail.layoutParams = lp
        }
    }
}
