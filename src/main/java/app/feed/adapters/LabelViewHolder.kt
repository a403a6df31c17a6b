/*
 * Looks up a label row's icon, title, subtitle and divider views once, when the holder is built.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = itemView.findViewById(R.id.img6)
    val titleView: TextView = itemView.findViewById(R.id.titlem)
    val subtitleView: TextView = itemView.findViewById(R.id.content)
    val divider: View = itemView.findViewById(R.id.viw1)
}
