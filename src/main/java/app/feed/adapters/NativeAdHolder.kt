/*
 * Holds the frame and the native banner view of an ad row, which PosterAdapter passes to
 * AdLoader.loadBanner.
 */
package app.feed.adapters

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.adscenter.NativeBannerView

class NativeAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val adContainer: FrameLayout = itemView.findViewById(2131361881)
    val adBanner: NativeBannerView = itemView.findViewById(2131363307)
}
