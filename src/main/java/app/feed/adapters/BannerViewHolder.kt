/*
 * Holds one banner row's views, each looked up by id once when the holder is created: two icons,
 * title and subtitle texts, and a native promo view. They are exposed as plain Java fields for
 * binding code.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val leftIcon: ImageView = itemView.findViewById(R.id.left_icon)

    @JvmField
    val rightIcon: ImageView = itemView.findViewById(R.id.right_icon)

    @JvmField
    val title: TextView = itemView.findViewById(R.id.title_text_item)

    @JvmField
    val subtitle: TextView = itemView.findViewById(R.id.subtitle_text_item)

    @JvmField
    val bannerView: NativeBannerView = itemView.findViewById<NativeBannerView>(R.id.native_promo)
}
