/*
 * Lists Blog entries as category cards, adding one extra row at the end when showFooter is false.
 * Each bind turns the entry's title, or failing that its image path, into a one-word title and a
 * comma-separated subtitle. It then resets the card to white text on the default background and
 * starts a Coil load sized to the column widths. The URL stored in the image view's tag before the
 * load is what CardViewHolder.applyPalette compares against. openThemeList starts ThemeListView
 * with a name, the raw tags and a manufacturer-based index.
 */
package app.feed.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.design.ActionClickListener
import app.serialization.ProviderFactory
import app.util.ColorUtils2
import coil.Coil
import app.listeners.NativeAdLoadListener
import app.image.ImageRequestBuilder
import app.design.setTouchListeners
import com.bumptech.glide.d
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.ThemeListView
import java.util.Locale

class CategoryAdapter(
    val context: Context,
    val items: List<Blog>,
    val showFooter: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Half the screen width less 25 px, so 1080 px gives 527 and doubleColumnWidth 1054, and the
     * pair is used as the load size.
     */
    val columnWidth = (context.resources.displayMetrics.widthPixels - 25) / 2
    val doubleColumnWidth = columnWidth * 2
    /**
     * Captured once at construction, so getItemCount does not follow later changes in the list's
     * size.
     */
    private val itemCount = items.size

    companion object {
        @JvmStatic
        fun openThemeList(context: Context, tags: String) {
            // Manufacturers not listed keep 6, and realme and oppo share 1.
            var index = 6
            when (NewDesign.manufacturer) {
                "realme" -> index = 1
                "xiaomi" -> index = 0
                "oppo" -> index = 1
                "samsung" -> index = 2
            }
            // tags must not be empty, or substring throws; "DARK blue" gives "Dark blue" and
            // category "Dark".
            val name = tags.substring(0, 1).uppercase(Locale.ROOT) + tags.substring(1).lowercase(Locale.ROOT)
            val category = name.substringBefore(" ")
            val intent = Intent(context, ThemeListView::class.java)
            intent.putExtra("name", category)
            intent.putExtra("tags", tags)
            intent.putExtra("anoth", index)
            context.startActivity(intent)
        }
    }

    override fun getItemCount() = itemCount + (if (!showFooter) 1 else 0)

    override fun getItemViewType(position: Int): Int {
        // The extra row sits at position itemCount and gets type 1, which onCreateViewHolder
        // builds with d.h.
        return if (!showFooter && position == itemCount) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CardViewHolder) return

        holder.setIsRecyclable(false)
        val blog = items[position]
        val title = blog.title
        val image = blog.image
        var titleText = title
        if (titleText == "") {
            val cleaned = image.replace(".webp", "", false)
                .replace(".png", "", false)
                .replace("2780x2780", "", false)
            titleText = "_\\d+_".toPattern().matcher(cleaned).replaceAll("")
        }
        val fileName = titleText.substringAfterLast("/", titleText)
        val decoded = "\\d".toPattern().matcher(fileName).replaceAll("")
            .replace("-", " ", false)
            .replace("__x", "", false)
            .replace(".jpg", "", false)
            .replace("_baazzzs", "_", false)
            .replace("_", " ", false)
        // An empty name leaves the holder unbound, with no image, click listener or reset colours.
        if (decoded.isEmpty()) return

        val h = holder
        val subtitleView = h.subtitleView
        val titleView = h.titleView
        val root = h.root
        val imageView = h.image
        val cardAdapter = h.adapter

        if (decoded.isNotEmpty()) {
            val cap1 = decoded.substring(0, 1).uppercase(Locale.ROOT) + decoded.substring(1).lowercase(Locale.ROOT)
            titleView.text = cap1.substringBefore(" ")
            subtitleView.text = decoded.substringAfter(" ", decoded).replace(" ", ", ", false)
        }

        setTouchListeners(false, root)

        val url = when {
            image.contains("/photo-", false) -> "${image.substringBefore("?")}?q=60&w=300"
            image.contains("thethemes.", false) -> image.replace(".jpg", ".webp", false)
            else -> image.replace("2780x2780", "300x300", false)
        }

        val placeholder: ColorDrawable = ColorUtils2.placeholderDrawable()
        imageView.tag = url
        // Reset before each load so that palette colours from this holder's previous binding do
        // not linger.
        h.backgroundView.setBackgroundResource(R.drawable.category_card_bg)
        titleView.setTextColor(Color.WHITE)
        subtitleView.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 204))
        h.iconView.setColorFilter(Color.WHITE)

        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequestBuilder(imageView.context)
        request.data = url
        request.target(imageView)
        request.placeholderDrawable(placeholder)
        request.size(cardAdapter.columnWidth, cardAdapter.doubleColumnWidth)
        // Keeps the decoded bitmap readable on the CPU, which a hardware bitmap does not allow.
        request.allowHardware = false
        request.listener = NativeAdLoadListener(url, h, placeholder, cardAdapter, 15)
        loader.enqueue(request.build())

        root.setOnClickListener(ActionClickListener(10, this, decoded))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            CardViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.new_card_hor, parent, false))
        } else {
            d.h(parent, ProviderFactory(this, 14))
        }
    }
}
