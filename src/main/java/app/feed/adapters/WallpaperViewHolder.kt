/*
 * Caches the views of one wallpaper card so WallpaperAdapter can bind them: the cover image and
 * texts, the card used for the touch animation, the left and right previews with their overlays,
 * and the ad banner with its footer. Both layouts that WallpaperAdapter inflates are read through
 * this one holder.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView

class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.image)
    val titleText: TextView = itemView.findViewById(2131362077)
    val subtitleText: TextView = itemView.findViewById(2131362075)
    val countText: TextView = itemView.findViewById(2131362076)
    @JvmField val cardView: CardView = itemView.findViewById(2131362007)
    val adBanner: NativeBannerView = itemView.findViewById(2131363308)
    val leftImage: ImageView = itemView.findViewById(2131362275)
    val rightImage: ImageView = itemView.findViewById(2131362436)
    val leftOverlay: View = itemView.findViewById(2131362272)
    val rightOverlay: View = itemView.findViewById(2131362437)
    val footer: View = itemView.findViewById(2131361896)
}
