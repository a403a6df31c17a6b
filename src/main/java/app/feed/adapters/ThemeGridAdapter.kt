/*
 * Shows up to 9 themes as grid tiles, or 6 when NewDesign.lowMemory is set, plus one trailing
 * show-more row when showMore is true. Each tile gets a recent-item badge, a star for specialWall
 * themes, a touch animation and a click handler. Its thumbnail is loaded with Coil from a URL
 * rewritten to a smaller variant. Tile size comes from the screen width, and the show-more row is
 * built by onCreateViewHolder for view type 1.
 */
package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content.ClickHandler2
import app.content2.Blog
import app.image.ImageRequestBuilder
import app.main.DateHelper
import app.serialization.ProviderFactory
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import coil.Coil
import listeners.ThumbnailRequestListener

class ThemeGridAdapter(@JvmField val context: Context, listRecyclerItem: List<Blog>, val showMore: Boolean, val clickListener: (() -> Any)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Blog> = listRecyclerItem
    /**
     * Tiles are a third of the screen width and twice as tall, e.g. a 1080 px wide screen gives
     * 360 by 720 px.
     */
    val tileWidth = context.resources.displayMetrics.widthPixels / 3
    val tileHeight = tileWidth * 2
    private val itemLimit: Int
    init {
        val limit = if (NewDesign.lowMemory) 6 else 9
        // itemLimit is fixed at construction from the initial list and lowMemory, while
        // getItemCount reads both again on each call.
        itemLimit = if (items.size > limit) limit else items.size
    }
    override fun getItemCount(): Int {
        val limit = if (NewDesign.lowMemory) 6 else 9
        val size = items.size
        // E.g. 12 themes, no low memory and showMore on give 9 + 1 = 10 rows; 4 themes give 4 + 1
        // = 5.
        return   (if (size > limit) limit else size) +  if (showMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With itemLimit 9 the show-more row is position 9, after tiles 0 to 8.
        return if (showMore && position == itemLimit) 1 else 0
    }

    override fun onBindViewHolder(itemViewHolder: RecyclerView.ViewHolder, position: Int) {
        // The show-more holder is skipped, so items is only indexed at tile positions.
        if (itemViewHolder is ThemeGridViewHolder) {
            val blog = items[position]
            val holder = itemViewHolder as ThemeGridViewHolder
            val star = holder.badgeIcon
            val badge = holder.badge
            holder.title.visibility = View.GONE
            holder.container.setPadding(0, 0, 0, 5)

            // Same rule as the list: a badge for items dated within 14 days, hidden when
            // day is 0.
            if (blog.day != 0) {
                if (DateHelper.dateKeyDaysAgo(14) <= blog.day) {
                    badge.visibility = View.VISIBLE
                } else {
                    badge.visibility = View.GONE
                }
            } else {
                badge.visibility = View.GONE
            }

            if (blog.specialWall) {
                star.visibility = View.VISIBLE
            } else {
                star.visibility = View.GONE
            }

            val touchListener = AnimationTouchListener(6,this, itemViewHolder)
            itemViewHolder.itemView.setOnTouchListener(touchListener)
            var imageUrl = blog.image
            // URLs with photo- lose their query and ask for q=60&w=300, e.g. a/photo-7?x=1 becomes
            // a/photo-7?q=60&w=300. URLs with thethemes. switch .jpg to .webp, and all others swap
            // 2780x2780 for 300x300.
            if (imageUrl.contains("/photo-")) {
                imageUrl = imageUrl.substringBefore("?") + "?q=60&w=300"
            } else if (imageUrl.contains("thethemes.")) {
                imageUrl = imageUrl.replace(".jpg", ".webp")
            } else {
                imageUrl = imageUrl.replace("2780x2780", "300x300")
            }

            // Checked on the original URL, doResize is false only when that URL holds all three of
            // 300x300, /photo- and .webp.
            val doResize = !blog.image.contains("300x300") || !blog.image.contains("/photo-") || !blog.image.contains(".webp")

            val imageLoader = Coil.imageLoader(holder.image.context)
            val request = ImageRequestBuilder(holder.image.context).apply {
                // 1. Load the image into the holder
                data = imageUrl
                target(holder.image)

                // 2. Add placeholder image
                placeholder(R.drawable.grid_loading_placeholder)

                // 3. Add error image
                error(R.drawable.grid_error_placeholder)

                if (doResize) {
                    // 4. Resize to thumbnail size
                    size(tileWidth, tileHeight)
                }

                listener = ThumbnailRequestListener(imageUrl, itemViewHolder, doResize, this@ThemeGridAdapter)
            }.build()
            // Finalize request
            imageLoader.enqueue(request)


            // The click handler gets the rewritten URL, not blog.image.
            holder.itemView.setOnClickListener(ClickHandler2(this, imageUrl, blog,1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ThemeGridViewHolder(
                this, LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_theme_list_item, parent, false)
            )
        } else {
            com.bumptech.glide.d.h(parent, ProviderFactory(this, 13))
        }
    }

}
