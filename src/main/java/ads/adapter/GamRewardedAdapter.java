/*
 * Loads an Ad Manager rewarded ad for the load task's unit id and routes show failures to the
 * wrapper's process callback. It follows the same flow as the interstitial adapter, and destroy
 * does nothing.
 */
package ads.adapter;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.AdLoadCallback;
import ads.errors.AdError;
import ads.mediation.gam.AdHolder;
import ads.mediation.gam.AmbientSession;
import ads.mediation.gam.BannerLoadTask;
import ads.mediation.gam.InternalGamRewardedAdapter;
import ads.mediation.gam.LoadedAdHolder;
import ads.wrapper.AdWrapper;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdsFormat;

public final class GamRewardedAdapter extends InternalGamRewardedAdapter
{
    public GamRewardedAdapter(AmbientSession settings, AdsFormat format, BannerLoadTask loadTask) {
        super(settings, format, loadTask);
    }

    @Override
    public final void loadAd(Context ctx, AdLoadCallback cb) {
        // Results go to a GamRewardedLoadCallback, which overrides none of the inherited handlers.
        RewardedAd.load(ctx, this.loadTask.adUnitId, GamAdRequestFactory.create(this.settings, loadTask), new GamRewardedLoadCallback());
    }

    @Override
    public final void showFail(AdHolder obj) {
        AdError error = AdError.create("InternalGAM rewarded object is null or not loaded");
        // The casts assume a LoadedAdHolder wrapping an AdWrapper with an AdProcessCallback.
        // Otherwise a ClassCastException is thrown before the error is passed on.
        final AdProcessCallback callback = (AdProcessCallback) ((AdWrapper) ((LoadedAdHolder) obj).wrapper).callback;
        callback.processShowFail(error);
    }

    @Override
    public final void destroy() {

    }
}
