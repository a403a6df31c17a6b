/*
 * Holds the views of one grid tile and, when created, sets the tile container's width to 120 dp,
 * converted to pixels with the adapter's context.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.main.WindowInsetsUtils
import com.renbera.miuithemes.R

class ThemeGridViewHolder(homeListviewAdapter: ThemeGridAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.image)
    val title: TextView = view.findViewById(R.id.title)
    val container: ConstraintLayout = view.findViewById(R.id.container)
    init {
        // The params come from the inflated layout and are changed in place before the view is
        // attached, so its first layout uses the new width.
        val layoutParams = container.layoutParams
        layoutParams.width = WindowInsetsUtils.dpToPx(120, homeListviewAdapter.context)
    }
    val badge: TextView = view.findViewById(R.id.badge)
    val badgeIcon: ImageView = view.findViewById(R.id.badge_star)
}
