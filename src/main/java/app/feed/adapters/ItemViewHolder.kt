/*
 * Keeps the image, title and clickable container of a simple list item, found once by id when the
 * holder is created, so binding reuses them.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_item_image)
    val root: View = view.findViewById(R.id.container)
    val titleView: TextView = view.findViewById(R.id.tv_item_title)
}
