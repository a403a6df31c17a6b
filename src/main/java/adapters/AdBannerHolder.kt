/*
 * Holds one ad row's container and native banner view, both looked up by id once, when the holder
 * is built.
 */
package adapters

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView

class AdBannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adContainer: FrameLayout = itemView.findViewById(R.id.bg_ad_content)
    val bannerView: NativeBannerView = itemView.findViewById(R.id.master_template)
}
