/*
 * Shows a list of FontsItem rows and, when interleaveAds is set and native ads are enabled,
 * inserts a native ad after every six items. getItemCount, getItemViewType and onBindViewHolder
 * each rebuild that layout from the same two flags. The item count, the ad positions and the
 * position-to-item mapping therefore stay consistent only while those flags do not change between
 * calls.
 */
package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoader
import app.content2.FontsItem
import app.design.ActionClickListener
import app.main.DateHelper
import coil.load
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

class ItemListAdapter(
    val context: Context,
    val items: ArrayList<FontsItem>,
    val interleaveAds: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one ad per full six items: 12 items give 14 rows, and 11 items give 12.
     */
    override fun getItemCount(): Int = if (interleaveAds && NewDesign.nativeAdsEnabled) items.size + (items.size / 6) else items.size

    // Every seventh row is a native ad when ads are interleaved
    override fun getItemViewType(position: Int): Int = if (interleaveAds && NewDesign.nativeAdsEnabled && (position + 1) % 7 == 0) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            holder as NativeAdViewHolder
            val banner = holder.bannerView
            val adContainer = holder.adContainer
            AdLoader.loadBanner(context, adContainer, banner)
            return
        }

        holder as ListItemHolder
        // Subtracts the ads above this row from the index. Position 8 has one ad above it (at
        // position 6), so it maps to item 7.
        val offset = if (interleaveAds && NewDesign.nativeAdsEnabled) position - (position / 7) else position
        val item = items[offset]
        val title = holder.titleText
        val name = item.name
        val age = item.day
        title.text = name
        // The NEW label shows only for items with a non-zero day that is no older than the date
        // key for fourteen days ago.
        holder.subtitleText.visibility =
            if (age != 0 && DateHelper.dateKeyDaysAgo(14) <= age) View.VISIBLE else View.GONE
        val thumbnail = holder.thumbnail
        // Uses the first hdPicUrl entry, so an empty collection throws NoSuchElementException.
        val image = item.hdPicUrl.first()
        thumbnail.load(image) {
            placeholder(R.drawable.loading_img)
            error(R.drawable.loading_img)
        }

        holder.itemView.setOnTouchListener(DispatchTouchListener(0))
        holder.itemView.setOnClickListener(ActionClickListener(5, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> ListItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.fs_customize_item, parent, false))
        1 -> NativeAdViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fs_footer_ad, parent, false))
        else -> throw IllegalArgumentException("Invalid view type")
    }
}
