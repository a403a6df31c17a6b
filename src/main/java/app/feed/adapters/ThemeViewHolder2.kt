/*
 * Holds the card, thumbnail and title of an item_theme_b1 row. The views are found through
 * itemView, which is the same view passed in as root.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class ThemeViewHolder2(val root: View) : RecyclerView.ViewHolder(root) {
    val cardView: CardView = itemView.findViewById(R.id.card_view)
    val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumb)
    val titleView: TextView = itemView.findViewById(R.id.tv_title)
}
