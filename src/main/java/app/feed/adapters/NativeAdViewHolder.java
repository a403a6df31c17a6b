/*
 * Holds one native-ad row, looking up the banner view and its frame container once by id when the
 * holder is created. findViewById returns null if the inflated layout lacks either id.
 */
package app.feed.adapters;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.adscenter.NativeBannerView;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public final NativeBannerView bannerView;
    public final FrameLayout adContainer;

    public NativeAdViewHolder(View view) {
        super(view);
        this.bannerView = view.findViewById(R.id.native_ad_banner);
        this.adContainer = view.findViewById(R.id.ad_container);
    }
}
