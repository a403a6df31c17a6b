/*
 * Gives the mediation SDK a fullscreen ad that was already reserved in the network's shared
 * AdManager. Mode 0 accepts only InterstitialInternalAd, and any other mode accepts only
 * RewardedInternalAd; otherwise both modes follow the same steps. load finds the ad by network
 * unit and binds a listener to it, show checks the ad and posts its display to the main thread,
 * and destroy releases it. load sets listener and currentAd and destroy clears them, so show can
 * succeed only between those two calls.
 */
package bidmachine.adapter;

import adapters.CallbackHandler;

import android.app.Activity;

import app.ads.StateUtils;

import common.AdError;

import core.Logger2;
import core.MainThreadPoster;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;
import io.bidmachine.V_2;

import mediation.AdCallback;
import mediation.AdRequestParams;
import mediation.FullscreenAd;
import mediation.FullscreenAdCallback;
import mediation.FullscreenAdRequestParams;
import mediation.MediationParams;

import messages.AdUnitLogMessage;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class FullscreenAdController extends FullscreenAd {
    public FullscreenListener listener;
    public FullscreenInternalAd currentAd;
    public final int mode;
    /**
     * The shown constructor always stores an AdNetworkManager here; load casts it back to reach
     * the shared AdManager and logger.
     */
    public final AmbientSession owner;

    public FullscreenAdController(AdNetworkManager adNetworkManager, int mode) {
        this.mode = mode;
        this.owner = adNetworkManager;
    }

    @Override
    public final Map getExtras() {
        // Returns null until load stores an ad, and again after destroy.
        TouchListener internalAd = this.currentAd;
        return internalAd != null ? internalAd.extras : null;
    }

    @Override
    public final void load(ContextProvider contextProvider, AdCallback sdkContext, AdRequestParams requestInfo, MediationParams mediationParams, NetworkAdUnit networkAdUnit) {
        switch (this.mode) {
            case 0: {
                // The listener is kept in a field as well as weakly by the ad, so it stays
                // reachable until destroy clears the field.
                FullscreenListener listener = new FullscreenListener((FullscreenAdCallback) sdkContext, this);
                FullscreenAdRequestParams requestParams = (FullscreenAdRequestParams) requestInfo;
                this.listener = listener;
                AdNetworkManager network = (AdNetworkManager) this.owner;
                AdManager manager = network.manager;
                final TouchListener ad = manager.findByUnit(networkAdUnit);
                // A null means no reserve call mapped this unit, so the load fails with no ad to
                // release.
                if (ad == null) {
                    Logger2.log(network.logger, new AdUnitLogMessage(networkAdUnit, 4));
                    AdNetworkManager.notifyLoadFailure(listener, null, AdError.create("Can't find reserved InternalAd by NetworkAdUnit"));
                } else if (ad instanceof InterstitialInternalAd) {
                    ad.listenerRef = new WeakReference<>(listener);
                    // The ad is stored before success is reported through the callback's c field.
                    // This requires the callback to be a V_2 whose c is an AdProcessCallback.
                    this.currentAd = (InterstitialInternalAd) ad;
                    ((AdProcessCallback) ((V_2) (FullscreenAdCallback) sdkContext).c).processLoadSuccess();
                } else {
                    // An ad of the wrong type is released through notifyLoadFailure before the
                    // failure is reported.
                    AdNetworkManager.notifyLoadFailure(listener, ad, AdError.create("InternalAd object has an incompatible ad type"));
                }
                break;
            }
            default: {
                // Same steps as mode 0, but this branch accepts RewardedInternalAd and logs
                // message kind 6 instead of 4.
                FullscreenListener listener2 = new FullscreenListener((FullscreenAdCallback) sdkContext, this);
                FullscreenAdRequestParams requestParams = (FullscreenAdRequestParams) requestInfo;
                this.listener = listener2;
                AdNetworkManager network = (AdNetworkManager) this.owner;
                AdManager manager = network.manager;
                final TouchListener ad = manager.findByUnit(networkAdUnit);
                if (ad == null) {
                    Logger2.log(network.logger, new AdUnitLogMessage(networkAdUnit, 6));
                    AdNetworkManager.notifyLoadFailure(listener2, null, AdError.create("Can't find reserved InternalAd by NetworkAdUnit"));
                } else if (ad instanceof RewardedInternalAd) {
                    ad.listenerRef = new WeakReference<>(listener2);
                    this.currentAd = (RewardedInternalAd) ad;
                    ((AdProcessCallback) ((V_2) (FullscreenAdCallback) sdkContext).c).processLoadSuccess();
                } else {
                    AdNetworkManager.notifyLoadFailure(listener2, ad, AdError.create("InternalAd object has an incompatible ad type"));
                }
                break;
            }
        }
    }

    @Override
    public final void destroy() {
        switch (this.mode) {
            case 0: {
                this.listener = null;
                final TouchListener ad = this.currentAd;
                if (ad != null) {
                    // The ad is released with true only for a nonzero state whose
                    // StateUtils.ordinal is at least 4, the same rule notifyLoadFailure uses.
                    ad.release(ad.state != 0 && StateUtils.ordinal(ad.state) >= 4);
                    this.currentAd = null;
                }
                break;
            }
            default: {
                this.listener = null;
                final TouchListener ad = this.currentAd;
                if (ad != null) {
                    ad.release(ad.state != 0 && StateUtils.ordinal(ad.state) >= 4);
                    this.currentAd = null;
                }
                break;
            }
        }
    }

    @Override
    public final void onAdEvent() {
        // The event is forwarded only while an ad is held; before load or after destroy it is
        // dropped.
        TouchListener adResolved = this.currentAd;
        if (adResolved != null) {
            adResolved.onAdEvent();
        }
    }

    @Override
    public final void show(ContextProvider provider, FullscreenAdCallback callback, RendererConfiguration configuration) {
        // Checks run in order: activity, then ad, then expired state 6, then state 3. Each failure
        // reports a single processShowFail, and any state other than 6 or 3 fails as not loaded.
        // The callback must be a CallbackHandler whose processCallback is an AdProcessCallback.
        Activity activity = provider.getActivity();
        if (activity == null) {
            ((AdProcessCallback) ((CallbackHandler) callback).processCallback).processShowFail(AdError.create("Activity is null"));
            return;
        }
        TouchListener ad = this.currentAd;
        if (ad == null) {
            ((AdProcessCallback) ((CallbackHandler) callback).processCallback).processShowFail(AdError.create("Fullscreen object is null"));
        } else if (ad.state == 6) {
            ((AdProcessCallback) ((CallbackHandler) callback).processCallback).processShowFail(AdError.create("Fullscreen object is expired"));
        } else if (this.currentAd.state == 3) {
            FullscreenListener listener;
            switch (this.mode) {
                case 0:
                    listener = this.listener;
                    break;
                default:
                    listener = this.listener;
                    break;
            }
            if (listener == null) {
                ((AdProcessCallback) ((CallbackHandler) callback).processCallback).processShowFail(AdError.create("Fullscreen listener is null"));
            } else {
                final FullscreenInternalAd currentAd = this.currentAd;
                currentAd.getClass();
                // Display runs on the main thread through MainThreadPoster, using the ad, activity
                // and listener captured at this moment.
                MainThreadPoster.post(new BannerThemesStore(currentAd, activity, listener));
            }
        } else {
            ((AdProcessCallback) ((CallbackHandler) callback).processCallback).processShowFail(AdError.create("Fullscreen object not loaded"));
        }
    }
}
