/*
 * Lays out Blog items as poster cells, optionally capped by maxCount, with every fortieth cell a
 * native ad when native ads are enabled. cellCount, getItemViewType and the index math in
 * onBindViewHolder must agree on that spacing. The view type from getItemViewType also decides
 * which holder onCreateViewHolder inflates. Poster images are loaded with Coil from a rewritten
 * URL, sometimes with a decode size taken from the fields set in init, and a failed sized load is
 * retried once without it.
 */
package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoader
import app.content2.Blog
import app.design.ActionClickListener
import app.util.ColorUtils2
import app.main.DateHelper
import coil.load
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

class PosterAdapter(
    val maxCount: Int,
    @JvmField val context: Context,
    var items: List<Blog>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val spacing: Int
    val doubleSpacing: Int

    init {
        context.resources.displayMetrics
        // spacing is a third of the screen width, a grid column, and doubleSpacing twice that.
        // Together they form the capped decode size.
        spacing = context.resources.displayMetrics.widthPixels / 3
        doubleSpacing = spacing * 2
    }

    override fun getItemCount(): Int = when (maxCount) {
        // 0 and 9876 mean no cap. Any other value limits the count, so maxCount 6 with 20 cells
        // gives 6.
        0, 9876 -> cellCount()
        else -> if (cellCount() > maxCount) maxCount else cellCount()
    }

    private fun cellCount(): Int =
        if (NewDesign.nativeAdsEnabled) items.size + items.size / 39 else items.size

    override fun getItemViewType(position: Int): Int {
        val hasAds = NewDesign.highestStep
        // Every fortieth cell is a native ad
        return if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % 40 == 0) 2 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                // A holder of another type is left unbound instead of failing a cast.
                if (holder !is PosterViewHolder) {
                    return
                }

                // Subtracts the ads before this cell. Position 40 gives 40 - 41/40 = 39, the item
                // right after the first ad.
                val item = items[if (NewDesign.nativeAdsEnabled) position - (position + 1) / 40 else position]
                val viewHolder = holder
                val badgeText = viewHolder.badgeText
                viewHolder.titleText.text = item.name
                    .replace(".", "")
                    .replace("!", "")
                    .replace("?", "")

                var shouldUseFullSize = true
                // Photo URLs get quality 60 and width 300 and skip the size cap. Wall URLs switch
                // to .webp, and other URLs swap 2780x2780 for 300x300; both of these use the cap
                // only on low-memory devices.
                val imageUrl: String = if (item.homescreen.contains(
                        "/photo-",
                        ignoreCase = false
                    )
                ) {
                    shouldUseFullSize = false
                    item.homescreen.substringBefore("?") + "?q=60&w=300"
                } else if (item.homescreen.contains("/app_data/walls/", ignoreCase = false)) {
                    shouldUseFullSize = NewDesign.lowMemory
                    item.homescreen.replace(".jpg", ".webp", ignoreCase = false)
                } else {
                    shouldUseFullSize = NewDesign.lowMemory

                    item.homescreen.replace("2780x2780", "300x300", ignoreCase = false)
                }

                viewHolder.poster.load(imageUrl) {
                    placeholder(ColorUtils2.placeholderDrawable())
                    error(R.drawable.loading_error)
                    allowHardware(false)

                    if (shouldUseFullSize) {
                        size(spacing, doubleSpacing)
                    }

                    // On the first failure of a sized load, the flag is cleared and the same URL
                    // is requested again with default sizing. Because the flag is now false, a
                    // failure of that retry does not trigger another one.
                    listener(
                        onError = { _, _ ->
                            // Retry once without the size limit
                            if (shouldUseFullSize) {
                                shouldUseFullSize = false
                                viewHolder.poster.load(imageUrl)
                            }
                        }
                    )
                }

                holder.itemView.setOnTouchListener(AnimationTouchListener(2, this, holder))
                holder.itemView.setOnClickListener(ActionClickListener(6, item, this))
                val day = item.day
                // The badge shows when the item's day key is at or after the key for fourteen days
                // ago.
                if (DateHelper.dateKeyDaysAgo(14) <= day) {
                    badgeText.visibility = View.VISIBLE
                } else {
                    badgeText.visibility = View.GONE
                }

                // For every cap other than 7, the cell container is stretched to the parent width
                // (-1 is MATCH_PARENT). With a cap of 7, the layout's own width is kept.
                if (maxCount != 7) {
                    val layoutParams = viewHolder.container.layoutParams
                    if (layoutParams != null) {
                        layoutParams.width = -1
                    }
                }
            }

            2 -> {
                // A holder of another type gets no ad load instead of failing a cast.
                if (holder !is NativeAdHolder) {
                    return
                }

                val nativeBannerView = holder.adBanner
                val adContainer = holder.adContainer
                AdLoader.loadBanner(context, adContainer, nativeBannerView)
            }

            else -> {
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> NativeAdHolder(LayoutInflater.from(parent.context).inflate(R.layout.fs_footer_ad, parent, false))
        else -> PosterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fs_item_holder, parent, false))
    }
}
