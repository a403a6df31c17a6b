/*
 * Caches the thumbnail, title and subtitle views of one list row, so ItemListAdapter binds them
 * without repeated lookups.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView = itemView.findViewById(2131362239)
    val titleText: TextView = itemView.findViewById(2131362240)
    val subtitleText: TextView = itemView.findViewById(2131362836)
}
