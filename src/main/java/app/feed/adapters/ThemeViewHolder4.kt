/*
 * Holds the views of one theme row and sets the image's aspect ratio from the adapter's
 * contentType when created.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class ThemeViewHolder4(viewHolder: ThemeListAdapter3, view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
    @JvmField val container: ConstraintLayout = view.findViewById(R.id.container)
    val badge: TextView = view.findViewById(R.id.badge)
    init {
        val params = image.layoutParams as ConstraintLayout.LayoutParams
        // Ratios are width:height, so samsung images are 1.9 times as tall as wide, xiaomi 2.19
        // and all others 2.
        params.dimensionRatio = when (viewHolder.contentType) {
            "samsung" -> "1:1.9"
            "xiaomi" -> "1:2.19"
            else -> "1:2"
        }
        image.layoutParams = params
    }
}
