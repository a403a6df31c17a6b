/*
 * Builds and loads an Ad Manager banner view for a mediated banner slot, exposes that view for
 * display, and destroys it on teardown. getView returns null until loadAd has run and again after
 * destroy.
 */
package ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import ads.AdLoadCallback;
import ads.mediation.gam.AmbientSession;
import ads.mediation.gam.BannerLoadTask;
import ads.mediation.gam.ThumbnailAdapter;

import io.bidmachine.AdsFormat;

public final class GamBannerAdapter extends ThumbnailAdapter {
    /**
     * A new view is created by each loadAd call and cleared by destroy.
     */
    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAdapter(AmbientSession session, AdsFormat format, BannerLoadTask loadTask, AdSize adSize) {
        super(session, format, loadTask);
        this.adSize = adSize;
    }


    @Override
    public final void loadAd(Context ctx, AdLoadCallback cb) {
        final AdManagerAdView admanager = new AdManagerAdView(ctx);
        this.adView = admanager;
        // -1 is MATCH_PARENT for both width and height, so the banner fills its container.
        admanager.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.adView.setAdUnitId(this.loadTask.adUnitId);
        this.adView.setAdListener(new GamBannerListener());
        this.adView.setAdSize(this.adSize);
        // The unit id, listener and size are set first because the request is sent as soon as
        // loadAd is called.
        this.adView.loadAd(GamAdRequestFactory.create(this.settings, this.loadTask));
    }

    @Override
    public final View getView() {
        return this.adView;
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
