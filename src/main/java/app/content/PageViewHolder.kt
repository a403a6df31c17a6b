/*
 * Looks up the page layout's views once, when the holder is created, and keeps them so
 * PageAdapter's binding and attach animation reuse these references rather than searching the view
 * tree each time. Each id must exist in the inflated layout, since a failed lookup assigned to
 * these non-null fields throws at construction.
 */
package app.content

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The context is kept so the adapter can resolve strings and build backgrounds without
     * reaching through the item view.
     */
    val context: Context
    val container: View
    val card: View
    val image: ImageView
    val secondaryImage: ImageView
    val titleText: TextView
    val descriptionText: TextView
    val tagsText: TextView
    val tagContainer: LinearLayout

    init {
        context = view.context
        container = view.findViewById(R.id.ad_container)
        card = view.findViewById(R.id.card_view)
        image = view.findViewById(R.id.hero_image)
        secondaryImage = view.findViewById(R.id.secondary_image)
        titleText = view.findViewById(R.id.page_title)
        descriptionText = view.findViewById(R.id.page_description)
        tagsText = view.findViewById(R.id.internal_banner_container)
        tagContainer = view.findViewById(R.id.tag_container)
    }
}
