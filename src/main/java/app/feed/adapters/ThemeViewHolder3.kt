package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of one theme-review post cell (layout fs_item_holder): the post picture and its title.
 */
class ThemeViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val poster: ImageView = itemView.findViewById(2131362456)!!
    val titleText: TextView = itemView.findViewById(2131362461)!!
}
