/*
 * Lists themes with a cleaned-up title, a recent-item badge and a thumbnail, capped at maxItems
 * unless that is 0. When NewDesign.nativeAdsEnabled is set, a native banner row takes every 40th
 * position. getItemCount adds one row per 39 themes, getItemViewType marks the banner positions,
 * and itemAt skips the banners before a row. Thumbnails are requested when a row is attached
 * rather than when it is bound. The requested URL is kept as a view tag, so a repeat attach with
 * the same URL sends no new request.
 */
package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.design.ActionClickListener
import app.image.ImageRequestBuilder
import app.main.DateHelper
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import coil.Coil
import adapters.AdBannerHolder
import app.ads.AdLoader

class ThemeListAdapter3(@JvmField val context: Context, listRecyclerItem: List<Blog>, val contentType: String, val maxItems: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Blog> = listRecyclerItem

    fun updateItems(items: List<Blog>) {
        // The list is copied, so later changes to the caller's list don't reach the adapter, and
        // every row is redrawn.
        val newItems = ArrayList<Blog>()
        this.items = newItems
        newItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * With native ads on, every 39 themes bring one banner row. With a cap, the count is the
     * smaller of that and cap, e.g. 50 items with maxItems 20 gives 20.
     */
    override fun getItemCount(): Int {
        // A maxItems of 0 means no cap; with ads on, 80 themes give 80 + 80 / 39 = 82 rows.
        val size = if (NewDesign.nativeAdsEnabled) items.size + items.size / 39 else items.size
        if (maxItems == 0) {
            return size
        } else if (size > maxItems) {
            return maxItems
        } else {
            return size
        }
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = 1
        val imapsNativeAdsCount = NewDesign.highestStep;
        if (NewDesign.nativeAdsEnabled && (position != 0)) {
            val nextPosition = position + 1
            // Banner rows sit at positions 39, 79, 119 and so on, each after a run of 39 themes.
            if(nextPosition % 40 == 0){
                viewType = 2
            }
        }
        return viewType
    }


    // The theme at a row, past the banner rows before it.
    private fun itemAt(position: Int) =
        items[if (NewDesign.nativeAdsEnabled) position - (position + 1) / 40 else position]

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Banner ad
            2 -> {
                val adItemHolder = viewHolder as AdBannerHolder
                val adItemHolderView = adItemHolder.bannerView
                val adItemHolderContainer = adItemHolder.adContainer
                // The banner is loaded into its container on every bind of the row.
                AdLoader.loadNativeBanner(context, adItemHolderContainer, adItemHolderView)
            }
            // Normal item
            1 -> {
                val theemHolder = viewHolder as ThemeViewHolder4
                val badge = theemHolder.badge
                // E.g. position 45 maps to theme 45 - 46 / 40 = 44, since the banner at 39 comes
                // before it.
                val blog = itemAt(position)
                val name = blog.title
                // A space goes between a lowercase and an uppercase letter, then dashes and
                // underscores turn into spaces, e.g. DarkBlue-Theme_v2 becomes Dark Blue Theme v2.
                theemHolder.title.text = name.replace("(\\p{Ll})(\\p{Lu})".toRegex(), "$1 $2")
                    .replace(" - ", " ").replace("-", " ").replace("_", " ")
                val clickListener = ActionClickListener(9,blog, this)
                theemHolder.itemView.setOnClickListener(clickListener)
                val touchListener = AnimationTouchListener(5, this, theemHolder)
                // Clicks are taken on the whole row, but the touch animation only on the image.
                theemHolder.image.setOnTouchListener(touchListener)
                // The badge marks items dated within the last 14 days. When day is 0, the badge
                // is hidden.
                if (blog.day != 0) {
                    if (DateHelper.dateKeyDaysAgo(14) <= blog.day) {
                        badge.visibility = View.VISIBLE
                    } else {
                        badge.visibility = View.GONE
                    }
                } else {
                    badge.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 gets the banner layout, and every other type gets a theme row.
        when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_banner_ad, parent, false)
                return AdBannerHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_theme_list_item, parent, false)
                return ThemeViewHolder4(this, view)
            }
        }
    }

    // Start loading image when view is attached
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)

        if (viewHolder is ThemeViewHolder4) {
            val position = viewHolder.bindingAdapterPosition
            val blog = itemAt(position)
            var imageUrl = blog.image
            // The URL is shrunk by swapping w242 for w120 and h1440.webp for h480.webp.
            imageUrl = imageUrl.replace("w242", "w120")
            imageUrl = imageUrl.replace("h1440.webp", "h480.webp")

            val themeHolder = viewHolder as ThemeViewHolder4
            val imageView = themeHolder.image

            // Skip if same image is already set
            if ((imageView.getTag(R.id.tag_image_url) as? String) != imageUrl) {
                imageView.setTag(R.id.tag_image_url, imageUrl)

                val imageLoader = Coil.imageLoader(imageView.context)
                val builder = ImageRequestBuilder(imageView.context)
                builder.data = imageUrl
                builder.target(imageView)
                builder.placeholder(R.drawable.loading_placeholder)
                builder.error(R.drawable.error_placeholder)
                imageLoader.enqueue(builder.build())
            }
        }
    }
}
