/*
 * Binds Blog items as wallpaper cards in one of two layouts; getItemViewType chooses the layout
 * per item and onCreateViewHolder inflates the matching one. Binding either loads a single cover
 * image or, when the item has none, loads its homescreen and lockscreen previews side by side and
 * reveals each only once it arrives. Titles, a new-item badge and occasional native ad footers
 * follow. All loads in a row share a random solid placeholder color picked on each bind.
 */
package app.feed.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoader
import app.content2.Blog
import app.design.ActionClickListener
import app.main.DateHelper
import coil.load
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import java.util.Random

class WallpaperAdapter(
    @JvmField val context: Context,
    val customizeItems: List<Blog>,
    val maxItems: Int,
    val compact: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = when {
        // maxItems 0 means no cap. Otherwise the count is capped, so maxItems 4 with 10 items
        // gives 4 rows.
        maxItems == 0 -> customizeItems.size
        customizeItems.size > maxItems -> maxItems
        else -> customizeItems.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = customizeItems[position]
        // Type 0 (the card view layout) is used when compact is set, the item has ichiCustomize,
        // or maxItems is 15. Otherwise the type is 1.
        val shouldUseSplitLayout = compact || item.ichiCustomize || maxItems == 15
        return if (!shouldUseSplitLayout) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows are every sixth position (5, 11, 17, ...), plus position 1 when maxItems is 4.
        fun useHeuristicLayout() = position != 0 && (position + 1) % 6 == 0

        fun allowAdLayout() = maxItems == 4 && position == 1

        holder as WallpaperViewHolder
        val footer = holder.footer
        val adBanner = holder.adBanner
        val image = holder.image
        val rightImage = holder.rightImage
        val leftImage = holder.leftImage
        val subtitleText = holder.subtitleText
        val titleText = holder.titleText
        // The position is re-read from the holder. -1 (NO_POSITION) means the holder is not bound
        // to an item, so binding stops there.
        val itemPosition = holder.bindingAdapterPosition

        if (itemPosition == -1) {
            return
        }

        val item = customizeItems[itemPosition]
        // A fresh random opaque color is picked on each bind and used as the placeholder for every
        // image in the row, so the color changes when the row is rebound.
        val randomLocal = Random()
        val randomColor = Color.argb(255, randomLocal.nextInt(256), randomLocal.nextInt(256), randomLocal.nextInt(256))
        val placeholder = ColorDrawable(randomColor)
        holder.countText.visibility =
            if (item.day != 0 && DateHelper.dateKeyDaysAgo(14) <= item.day) View.VISIBLE else View.GONE

        // Items with their own image show only that image, at 300x300, and the split previews are
        // hidden.
        if (item.image != "") {
            leftImage.visibility = View.GONE
            holder.leftOverlay.visibility = View.GONE
            rightImage.visibility = View.GONE
            holder.rightOverlay.visibility = View.GONE

            image.load(item.image) {
                placeholder(placeholder)
                size(300, 300)
            }
        } else {
            // The preview decode size is 300, or 230 on low-memory devices, or 220 when the
            // homescreen is a photo URL. The same size also applies to the lockscreen image.
            var imageSize: Int = if (NewDesign.lowMemory) {
                230
            } else {
                300
            }

            val imageUrl0 = if (item.homescreen.contains(
                    "/photo-",
                    ignoreCase = false
                )
            ) {
                imageSize = 220
                item.homescreen.substringBefore("?") + "?q=60&w=220"
            } else if (item.homescreen.contains("/app_data/walls/", ignoreCase = false)) {
                item.homescreen.replace(".jpg", ".webp", ignoreCase = false)
            } else {
                item.homescreen.replace("2780x2780", "300x300", ignoreCase = false)
            }

            // Previews start hidden and are shown by the onSuccess listeners, so a failed load
            // leaves its half and its overlay invisible.
            leftImage.visibility = View.GONE
            holder.leftOverlay.visibility = View.GONE
            rightImage.visibility = View.GONE
            holder.rightOverlay.visibility = View.GONE

            leftImage.load(imageUrl0) {
                placeholder(placeholder)
                if (imageSize > 0) {
                    size(imageSize, imageSize)
                }
                listener(
                    onSuccess = { _, _ ->
                        holder.leftImage.visibility = View.VISIBLE
                        holder.leftOverlay.visibility = View.VISIBLE
                    }
                )
            }

            // The lockscreen URL goes through the same three rewrites as the homescreen URL, but
            // photo URLs always get width 220.
            val anotherImageUrl = if (item.lockscreen.contains("/photo-", ignoreCase = false)) {
                item.lockscreen.substringBefore("?") + "?q=60&w=220"
            } else if (item.lockscreen.contains("/app_data/walls/", ignoreCase = false)) {
                item.lockscreen.replace(".jpg", ".webp", ignoreCase = false)
            } else {
                item.lockscreen.replace("2780x2780", "300x300", ignoreCase = false)
            }

            rightImage.load(anotherImageUrl) {
                placeholder(placeholder)
                if (imageSize > 0) {
                    size(imageSize, imageSize)
                }
                listener(
                    onSuccess = { _, _ ->
                        holder.rightImage.visibility = View.VISIBLE
                        holder.rightOverlay.visibility = View.VISIBLE
                    }
                )
            }

            // The small image reuses the homescreen preview URL, decoded at 40x40.
            image.load(imageUrl0) {
                placeholder(placeholder)
                size(40, 40)
            }
        }

        if (item.name != "") {
            titleText.text = item.name.parseAsHtml().toString()
            titleText.visibility = View.VISIBLE
        } else {
            titleText.visibility = View.GONE
        }

        // The subtitle shows only when both the name and the info are present.
        if (item.name != "" && item.info != "") {
            subtitleText.text = item.info.parseAsHtml().toString()
            subtitleText.visibility = View.VISIBLE
        } else {
            subtitleText.visibility = View.GONE
        }

        if (useHeuristicLayout() || allowAdLayout()) {
            // Ad rows stay out of recycling, so the banner loaded into them is not reused for
            // other items.
            holder.setIsRecyclable(false)
            AdLoader.loadBanner(this.context, null, adBanner)
            footer.visibility = View.VISIBLE

        } else {
            footer.visibility = View.GONE
            adBanner.visibility = View.GONE
        }

        // The touch animation is attached to the card view, while clicks go to the whole item
        // view.
        holder.cardView.setOnTouchListener(AnimationTouchListener(1, this, holder))
        holder.itemView.setOnClickListener(ActionClickListener(4, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = when (viewType) {
            1 -> R.layout.fs_wallpaper_customize_today
            else -> R.layout.fs_wallpaper_cardview
        }
        return WallpaperViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        )
    }
}
