/*
 * Caches the views of one poster cell: the image, the overlay, the title, the container whose
 * width PosterAdapter may stretch, and the new-items badge.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val poster: ImageView = itemView.findViewById(2131362456)
    val overlay: View = itemView.findViewById(2131362992)
    val titleText: TextView = itemView.findViewById(2131362461)
    val container: ConstraintLayout = itemView.findViewById(2131363050)
    val badgeText: TextView = itemView.findViewById(R.id.new_badge)
}
