/*
 * Feeds a RecyclerView with a header row followed by the ThemeItem list, so every position past 0
 * maps to items[position - 1]. Each item's kind picks its row type, layout and holder. Kinds 1 and
 * 2 become tiles, -5, -6, 3 and 4 a second tile layout, and any other kind a detail card. Binding
 * styles each row from the item's fields and attaches a ThemeClickListener carrying this adapter,
 * the item and a code for the clicked view. openSection turns a kind into the screen launch for
 * that section.
 */
package app.feed.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.content2.ThemeItem
import coil.Coil
import app.image.ImageRequestBuilder
import app.feed.HeaderViewHolder
import app.main.WindowInsetsUtils
import app.ui.model.CurrencySymbol
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.category.LocalContentView

class HomeAdapter(
    @JvmField val context: Context,
    @JvmField val items: ArrayList<ThemeItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // one extra slot for the header at position 0
    override fun getItemCount(): Int = 1 + items.size

    /**
     * Row types are 0 for the header, 2 for kinds 1 and 2, 3 for kinds -5, -6, 3 and 4, and 1 for
     * the rest. For example, position 3 with items[2].kind 4 gives type 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) return 0
        return when (items[position - 1].kind) {
            1, 2 -> 2
            -5, -6, 3, 4 -> 3
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tile rows: kinds -6, -5, 1, 2 and 3 each get their own background and symbol pair, and
        // every other kind, including 4, gets the blue pair.
        if (holder is ItemViewHolder) {
            val image = holder.root
            val item = items[position - 1]
            val symbol = when (item.kind) {
                -6 -> CurrencySymbol(R.drawable.bg_black, R.drawable.thth_symbol_black)
                -5 -> CurrencySymbol(R.drawable.bg_purple, R.drawable.thth_symbol_purple)
                1 -> CurrencySymbol(R.drawable.bg_green, R.drawable.thth_symbol_green)
                2 -> CurrencySymbol(R.drawable.bg_yellow, R.drawable.thth_symbol_yellow)
                3 -> CurrencySymbol(R.drawable.bg_section, R.drawable.thth_symbol)
                else -> CurrencySymbol(R.drawable.bg_blue, R.drawable.thth_symbol_blue)
            }
            image.setBackgroundResource(symbol.backgroundRes)
            holder.imageView.setImageResource(symbol.iconRes)
            holder.titleView.text = item.title
            // A is 16dp, B is 6dp and C is twice B, all in pixels. Kind 1 gets the wide gap on the
            // left and kind 2 on the right, both with the doubled top gap. Other kinds get 16dp on
            // both sides.
            val A = WindowInsetsUtils.dpToPx(16, context)
            val B = WindowInsetsUtils.dpToPx(6, context)
            val C = B * 2
            when (item.kind) {
                1 -> holder.itemView.setPadding(A, C, B, B)
                2 -> holder.itemView.setPadding(B, C, A, B)
                else -> holder.itemView.setPadding(A, B, A, B)
            }
            // The listener code differs per view: 2 for these tiles, 1 for the detail cover card
            // and 0 for its footer card.
            image.setOnClickListener(ThemeClickListener(this, item, 2))
            return
        }
        // Header rows match neither holder check and are left unbound.
        if (holder is DetailViewHolder) {
            val item = items[position - 1]

            val dateView = holder.dateView
            val startDateView = holder.ratingView
            val endDateView = holder.priceView
            val coverView = holder.coverView
            val badgeView = holder.badgeView
            val nameView = holder.nameView
            val authorView = holder.authorView
            val sizeView = holder.sizeView
            val leftIcon = holder.leftIcon
            val footerCard = holder.footerCard
            val countView = holder.countView
            val coverCard = holder.coverCard
            val rightIcon = holder.rightIcon

            // raw pixel paddings: left, top, right, bottom
            val padding = when (item.kind) {
                1 -> intArrayOf(15, 15, 3, 3)
                2 -> intArrayOf(3, 15, 15, 3)
                else -> intArrayOf(15, 8, 15, 3)
            }
            // These are raw pixels, unlike the dp-converted tile padding, so the gaps change size
            // with screen density.
            holder.itemView.setPadding(padding[0], padding[1], padding[2], padding[3])
            // Kinds 1 to 4 show only the cover card and the others the footer card; for the
            // others, countView's visibility is set by the count field below.
            if (item.kind in 1..4) {
                coverCard.visibility = View.VISIBLE
                countView.visibility = View.GONE
                footerCard.visibility = View.GONE
            } else {
                coverCard.visibility = View.GONE
                footerCard.visibility = View.VISIBLE
            }
            if (item.kind in 1..4) {
                val coverTitle = item.title
                val iconRes = item.iconRes
                val toggled = item.toggleIcon
                // toggleIcon chooses which pair shows: the author line with the badge image, or
                // the name line with the cover image. Both pairs get the same title and icon
                // resource.
                if (toggled) {
                    authorView.visibility = View.VISIBLE
                    authorView.text = coverTitle
                    nameView.visibility = View.GONE
                    badgeView.visibility = View.VISIBLE
                    badgeView.setImageResource(iconRes)
                    coverView.visibility = View.GONE
                } else {
                    nameView.visibility = View.VISIBLE
                    nameView.text = coverTitle
                    authorView.visibility = View.GONE
                    coverView.visibility = View.VISIBLE
                    coverView.setImageResource(iconRes)
                    badgeView.visibility = View.GONE
                }
                // Returning here skips the footer fields, which keep whatever an earlier bind of
                // this recycled holder left while the footer stays hidden.
                coverCard.setOnClickListener(ThemeClickListener(this, item, 1))
                return
            }
            // Each text field is parsed as HTML and shown as plain text, or hidden when empty.
            // title goes to priceView, rating to ratingView, then count and date to their own
            // views.
            var text = item.title
            if (text.isNotEmpty()) {
                text = HtmlCompat.fromHtml(text, 0).toString()
                endDateView.visibility = View.VISIBLE
                endDateView.text = text
            } else {
                endDateView.visibility = View.GONE
            }
            text = item.rating
            if (text.isNotEmpty()) {
                text = HtmlCompat.fromHtml(text, 0).toString()
                startDateView.visibility = View.VISIBLE
                startDateView.text = text
            } else {
                startDateView.visibility = View.GONE
            }
            text = item.count
            if (text.isNotEmpty()) {
                text = HtmlCompat.fromHtml(text, 0).toString()
                countView.visibility = View.VISIBLE
                countView.text = text
            } else {
                countView.visibility = View.GONE
            }
            text = item.date
            if (text.isNotEmpty()) {
                text = HtmlCompat.fromHtml(text, 0).toString()
                dateView.visibility = View.VISIBLE
                dateView.text = text
            } else {
                dateView.visibility = View.GONE
            }
            // Both URLs load asynchronously through Coil's shared image loader. The left icon is
            // resized to 250 by 250, while the right icon has no resize call.
            text = item.leftImageUrl
            if (text.isNotEmpty()) {
                leftIcon.visibility = View.VISIBLE
                val leftUrl = item.leftImageUrl
                val loader = Coil.imageLoader(leftIcon.context)
                val request = ImageRequestBuilder(leftIcon.context)
                request.url = leftUrl
                request.into(leftIcon)
                request.resize(250, 250)
                loader.enqueue(request.build())
            } else {
                leftIcon.visibility = View.GONE
            }
            text = item.rightImageUrl
            if (text.isNotEmpty()) {
                rightIcon.visibility = View.VISIBLE
                val rightUrl = item.rightImageUrl
                val loader = Coil.imageLoader(rightIcon.context)
                val request = ImageRequestBuilder(rightIcon.context)
                request.url = rightUrl
                request.into(rightIcon)
                loader.enqueue(request.build())
            } else {
                rightIcon.visibility = View.GONE
            }
            // hasSize alone decides sizeView's visibility, so the view shows even when size is
            // empty if the flag is set.
            if (item.hasSize) {
                sizeView.visibility = View.VISIBLE
                sizeView.text = item.size
            } else {
                sizeView.visibility = View.GONE
            }
            // imageHeight is in dp, with 0 meaning the 170dp default; for example, 120 sets the
            // right icon to dpToPx(120).
            if (item.imageHeight != 0) {
                rightIcon.layoutParams.height = WindowInsetsUtils.dpToPx(item.imageHeight, context)
            } else {
                rightIcon.layoutParams.height = WindowInsetsUtils.dpToPx(170, context)
            }
            footerCard.setOnClickListener(ThemeClickListener(this, item, 0))
        }
    }

    /**
     * Rows inflate with attachToRoot false so RecyclerView adds them itself. Types 2 and 3 share
     * ItemViewHolder and differ only in layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val itemLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_banner, parent, false)
                HeaderViewHolder(itemLayout)
            }
            2, 3 -> ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (viewType == 2) R.layout.principal_item else R.layout.principal2_item,
                    parent,
                    false
                )
            )
            else -> {
                val itemLayout = LayoutInflater.from(parent.context).inflate(R.layout.list_book_item, parent, false)
                DetailViewHolder(itemLayout)
            }
        }
    }

    /**
     * Kinds -6 and -5 flag font and lite listings. Kinds 1 to 3 pass a path and whether it lists
     * wallpapers. Kind 4 opens RemoveAdsView instead, and any other kind starts nothing. The title
     * extra is null when context.resources is null.
     */
    fun openSection(kind: Int) {
        val intent = Intent(context, LocalContentView::class.java)
        when (kind) {
            -6 -> {
                intent.putExtra("view_name", context.resources?.getString(R.string.fonts_top_title))
                intent.putExtra("fonts_type", true)
            }
            -5 -> {
                intent.putExtra("view_name", context.resources?.getString(R.string.lite_section_title))
                intent.putExtra("lite_type", true)
            }
            1 -> {
                intent.putExtra("view_name", context.resources?.getString(R.string.download_walls_title))
                intent.putExtra("paths", "/download_walls/")
                intent.putExtra("wall_type", true)
            }
            2 -> {
                intent.putExtra("view_name", context.resources?.getString(R.string.love_theme))
                intent.putExtra("paths", "/love_themes/")
                intent.putExtra("wall_type", false)
            }
            3 -> {
                intent.putExtra("view_name", context.resources?.getString(R.string.love_walls))
                intent.putExtra("paths", "/love_walls/")
                intent.putExtra("wall_type", true)
            }
            4 -> {
                context.startActivity(Intent(context, RemoveAdsView::class.java))
                return
            }
            else -> return
        }
        context.startActivity(intent)
    }
}
