/*
 * Binds a list of Blog cards into today-style banner rows, each with a cover image, a gradient
 * tinted by the card's color, a title and a description. getItemCount caps the list unless showAll
 * is set. onBindViewHolder does all per-row work: it rewrites the image URL, loads it with Coil,
 * picks text colors from the accent color, and decides whether the row also carries a native ad.
 * The touch and click listeners get the plain-text name and message worked out during binding.
 */
package app.feed.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdLoader
import colors.AdUnitIdResolver
import app.content2.Blog
import app.util.ColorUtils2
import app.util.ScreenUtils
import coil.load
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import kotlin.jvm.internal.Ref

class CardTodayAdapter(
    @JvmField val context: Context,
    val cards: List<Blog>,
    val showAll: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Fallback accent, used when a card has no name, has no color, or has a color string that
         * toColorInt cannot parse.
         */
        @JvmField
        val DEFAULT_COLOR = "#220402".toColorInt()
    }

    override fun getItemCount(): Int = when {
        showAll -> cards.size
        // Without showAll the row count is capped at 2 on low-memory devices and 4 otherwise, so 7
        // cards give 4 rows and 3 cards give 3.
        cards.size > if (NewDesign.lowMemory) 2 else 4 -> if (NewDesign.lowMemory) 2 else 4
        else -> cards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerViewHolder
        val nativeBannerView = holder.bannerView
        val descriptionView = holder.subtitle
        val nameView = holder.title
        val card = cards[position]
        // For URLs containing "/photo-", the query is replaced by quality 60 and width 500, so
        // "...?w=4000" becomes "...?q=60&w=500". Other URLs are used unchanged.
        val image = if (card.image.contains("/photo-", ignoreCase = false)) {
            card.image.substringBefore("?") + "?q=60&w=500"
        } else {
            card.image
        }
        holder.leftIcon.load(image) {
            val placeholder = ColorUtils2.placeholderDrawable()
            placeholder(placeholder)
            error(placeholder)
            // The decode size is square: half the screen width, or a third on low-memory devices.
            // A 1080 px wide screen gives 540 or 360.
            val targetSize = ScreenUtils.screenWidth(this@CardTodayAdapter.context) / if (NewDesign.lowMemory) 3 else 2
            size(targetSize, targetSize)
            target(
                onStart = { drawable -> holder.leftIcon.setImageDrawable(drawable) },
                onError = { drawable -> holder.leftIcon.setImageDrawable(drawable) },
                onSuccess = { drawable -> holder.leftIcon.setImageDrawable(drawable) }
            )
            crossfade(true)
        }
        var name = ""
        var message = ""
        // The card color is used only when the card also has a name. A parse failure is caught by
        // runCatching, so the bind does not crash.
        val accentColor = if (card.name != "" && card.color != "") {
            runCatching { card.color.toColorInt() }.getOrNull() ?: DEFAULT_COLOR
        } else DEFAULT_COLOR
        // The overlay fades from about 95% opaque accent at the bottom, through about 65%, to
        // fully transparent at the top.
        holder.rightIcon.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                ColorUtils.setAlphaComponent(accentColor, 242),
                ColorUtils.setAlphaComponent(accentColor, 166),
                ColorUtils.setAlphaComponent(accentColor, 0)
            )
        )
        val calculated = AdUnitIdResolver.textColorFor(accentColor)
        nameView.setTextColor(calculated)
        // The description reuses the title color, with alpha 204 on dark accents and 230 on light
        // ones.
        descriptionView.setTextColor(ColorUtils.setAlphaComponent(calculated, if (!AdUnitIdResolver.isLightColor(accentColor)) 204 else 230))
        // Both texts are hidden first, so a recycled holder never keeps the previous card's text.
        // The info line is shown only under a visible name.
        nameView.visibility = View.GONE
        descriptionView.visibility = View.GONE
        if (card.name != "") {
            name = card.name.parseAsHtml().toString()
            nameView.visibility = View.VISIBLE
            if (card.info != "") {
                message = card.info.parseAsHtml().toString()
                descriptionView.visibility = View.VISIBLE
            }
        }
        nameView.text = name
        descriptionView.text = message
        // Every fifth card, or the second one in the short list, carries a native ad
        if (((position != 0 && (position + 1) % 5 == 0) || (!showAll && position == 1))) {
            // Ad rows are kept out of recycling, so the loaded banner is not rebound to another
            // card. For example, positions 4 and 9 qualify, and position 1 qualifies only when
            // showAll is false.
            holder.setIsRecyclable(false)
            AdLoader.loadBanner(context, null, nativeBannerView)
        } else {
            nativeBannerView.visibility = View.GONE
        }
        holder.itemView.setOnTouchListener(AnimationTouchListener(0, this, holder))
        // The click handler gets the plain-text message and name, which are empty when the card
        // has none, plus the rewritten image URL.
        holder.itemView.setOnClickListener(ClickHandler(this, card, Ref.ObjectRef<String>().also { it.element = message }, Ref.ObjectRef<String>().also { it.element = name }, image, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = BannerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.native_banner_today, parent, false)
    )
}
