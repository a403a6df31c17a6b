package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoader
import app.content.ClickHandler2
import app.design.setTouchListeners
import app.content2.Blog
import adapters.AdBannerHolder
import coil.Coil
import app.listeners.NativeAdLoadListener
import app.image.ImageRequestBuilder
import app.main.DateHelper
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import kotlin.jvm.internal.Ref

class ThemeListAdapter(
    @JvmField val context: Context,
    var items: List<Blog>,
    val showType: String = SHOW_TYPE_TRIPLE,
    val maxCount: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val SHOW_TYPE_DOUBLE = "double"
        const val SHOW_TYPE_TRIPLE = "triple"
        const val SHOW_TYPE_HORIZONTAL = "horizontal"
        const val TRIPLE_AD_GAP = 40
        const val DOUBLE_AD_GAP = 17
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_AD = 2
    }

    init {
        context.resources.displayMetrics
    }

    /**
     * spacing is half the screen width for horizontal lists and a third otherwise.
     * doubleSpacing is always twice that. Both serve as the decode size for downsampled images.
     */
    val spacing: Int = context.resources.displayMetrics.widthPixels /
        if (showType == SHOW_TYPE_HORIZONTAL) 2 else 3
    val doubleSpacing: Int = spacing * 2

    // When native ads are on, every interval-th row is an ad: positions 16, 33, ... for double,
    // or 39, 79, ... for triple.
    private val interval = if (showType == SHOW_TYPE_DOUBLE) DOUBLE_AD_GAP else TRIPLE_AD_GAP

    override fun getItemCount(): Int {
        // Each interval - 1 items bring one ad row. A maxCount of 0 means no cap. Otherwise the
        // count is the smaller of the two, e.g. 50 items with maxCount 10 gives 10.
        val size = if (NewDesign.nativeAdsEnabled) items.size + items.size / (interval - 1) else items.size
        if (maxCount == 0) return size
        return if (size > maxCount) maxCount else size
    }

    override fun getItemViewType(position: Int): Int {
        return if (NewDesign.nativeAdsEnabled && position != 0 && (position + 1) % interval == 0) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_AD -> AdBannerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.ad_banner_list, parent, false)
            )
            VIEW_TYPE_ITEM -> ThemeViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_horizo, parent, false)
            )
            else -> ThemeViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(R.layout.wallpaper_horizo, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val adapterPos = holder.absoluteAdapterPosition
        if (viewType == VIEW_TYPE_AD) {
            val adHolder = holder as AdBannerHolder
            AdLoader.loadNativeBanner(
                context, adHolder.adContainer, adHolder.bannerView
            )
            return
        }
        val h = holder as ThemeViewHolder
        val badge = h.badgeView
        val subtitle = h.subtitleView
        val img = h.thumbnail
        // The ad rows before this one hold no item.
        val theme = items[if (NewDesign.nativeAdsEnabled) adapterPos - (adapterPos + 1) / interval else adapterPos]
        h.titleView.visibility = View.GONE
        h.container.setPadding(0, 0, 0, 5)
        // "New" shows for wallpapers dated within the last 14 days. An undated one (day 0) hides
        // it, so a recycled tile does not keep the line of the wallpaper it last showed.
        subtitle.visibility =
            if (theme.day != 0 && DateHelper.dateKeyDaysAgo(14) <= theme.day) View.VISIBLE else View.GONE
        if (theme.specialWall) badge.visibility = View.VISIBLE
        else badge.visibility = View.GONE
        // Shared with the image load listener
        val isDownsampled = Ref.BooleanRef()
        // Thumbnail URL rewrite. "/photo-" links drop their query and ask for quality 60 at width
        // 300, and are never downsampled. "thethemes." links switch .jpg to .webp. Others swap
        // 2780x2780 for 300x300. The last two are downsampled only in low-memory mode.
        val imageUrl = if (theme.image.contains("/photo-", false)) {
            isDownsampled.element = false
            theme.image.substringBefore("?") + "?q=60&w=300"
        } else if (theme.image.contains("thethemes.", false)) {
            isDownsampled.element = NewDesign.lowMemory
            theme.image.replace(".jpg", ".webp", false)
        } else {
            isDownsampled.element = NewDesign.lowMemory
            theme.image.replace("2780x2780", "300x300", false)
        }
        val loader = Coil.imageLoader(img.context)
        val request = ImageRequestBuilder(img.context)
        request.data = imageUrl
        request.target(img)
        request.placeholder(R.drawable.progress_drawable)
        request.error(R.drawable.ic_error)
        if (isDownsampled.element) {
            request.size(spacing, doubleSpacing)
        }
        request.listener = NativeAdLoadListener(imageUrl, h, isDownsampled, this, 14)
        loader.enqueue(request.build())
        // The click handler gets the rewritten URL, not theme.image.
        img.setOnClickListener(ClickHandler2(this, imageUrl, theme, 2))
        setTouchListeners(false, img)
    }
}
