/*
 * Holds the views of one category card and restyles the card from its thumbnail's colours. The
 * constructor widens the card's outer margins when the adapter's showFooter is true. After an
 * image loads, applyPalette picks a light vibrant colour off the main thread. Back on the
 * lifecycle's coroutine, it builds a gradient background and tints the title, subtitle and icon to
 * contrast with that colour. It relies on CategoryAdapter setting image.tag to the load URL at
 * each bind, which lets it drop results meant for an earlier binding.
 */
package app.feed.adapters

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import colors.AdUnitIdResolver
import com.renbera.miuithemes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardViewHolder(val adapter: CategoryAdapter, val root: View) : RecyclerView.ViewHolder(root) {
    val image: ImageView = root.findViewById(R.id.thumbnail)
    val titleView: TextView = root.findViewById(R.id.cat_title)
    val subtitleView: TextView = root.findViewById(R.id.cat_subtitle)
    val backgroundView: View = root.findViewById(R.id.cat_bg)
    val iconView: ImageView = root.findViewById(R.id.cat_icon)

    init {
        val card = root.findViewById<CardView>(R.id.card)
        if (adapter.showFooter) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the margins are raw
            // pixels, not dp.
            val lp = FrameLayout.LayoutParams(-1, -2)
            lp.setMargins(32, 18, 32, 18)
            card.layoutParams = lp
        }
    }

    companion object {
        @JvmStatic
        fun applyPalette(holder: CardViewHolder, bitmap: Bitmap) {
            // Nothing is styled unless the context is a LifecycleOwner, and the launched coroutine
            // is cancelled when that lifecycle is destroyed.
            val lifecycleOwner = holder.adapter.context as? LifecycleOwner ?: return
            val currentTag = holder.image.tag
            lifecycleOwner.lifecycleScope.launch {
                // Null when the bitmap has no light vibrant swatch, since the transparent fallback
                // is read as none.
                val lightVibrant = withContext(Dispatchers.Default) {
                    Palette.from(bitmap)
                        .maximumColorCount(16)
                        .generate()
                        .getLightVibrantColor(Color.TRANSPARENT)
                        .takeIf { it != Color.TRANSPARENT }
                }
                // Skip if the holder has been rebound to another image meanwhile
                if (lightVibrant != null && holder.image.tag == currentTag) {
                    // Darkens the colour by 30% toward black, so a red channel of 200 becomes 140,
                    // and both gradient stops derive from the result.
                    val blended = ColorUtils.blendARGB(lightVibrant, Color.BLACK, 0.30f)
                    val density = holder.root.resources.displayMetrics.density
                    val bg = holder.backgroundView

                    val topColor = ColorUtils.setAlphaComponent(
                        ColorUtils.blendARGB(blended, Color.WHITE, 0.12f), 217
                    )
                    val bottomColor = ColorUtils.setAlphaComponent(blended, 230)

                    val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(topColor, bottomColor)).apply {
                        cornerRadius = 20f * density
                        setStroke((1f * density).toInt().coerceAtLeast(1), Color.argb(0x4D, 0xFF, 0xFF, 0xFF))
                    }
                    bg.background = drawable

                    val contrastColor = AdUnitIdResolver.contrastColor(blended)
                    holder.titleView.setTextColor(contrastColor)
                    holder.subtitleView.setTextColor(ColorUtils.setAlphaComponent(contrastColor, 204))
                    holder.iconView.setColorFilter(contrastColor)
                }
            }
        }
    }
}
