/*
 * Sets up one handler per ad format from a waterfall context and starts each handler on demand.
 * Every instance for the same network id shares one AdManager from a static map, so reservations
 * made through one instance are seen by the others. All handlers built by one instance share the
 * same event config and SharedHandlerState.
 */
package bidmachine.adapter;

import adapters.CallbackHandler;

import android.content.Context;

import app.ads.StateUtils;

import common.AdError;
import common.Logger;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import listeners.NetworkCallback;

import settings.NetworkConfig;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdNetworkManager implements AmbientSession {
    /**
     * Keyed by network id and never cleared here; guarded by managersLock.
     */
    public static final HashMap adManagers = new HashMap();
    public static final Object managersLock = new Object();
    public final Logger logger;
    public final AtomicBoolean started;
    public final NetworkCallback listenerCallback;
    public final AdManager manager;
    public final EnumMap formatHandlers;

    public AdNetworkManager(Context context, NetworkConfig config, Waterfall.Context waterfallContext, NetworkCallback listenerCallback) {
        AdManager manager;
        String networkId = config.networkId;
        HashMap map = adManagers;
        AdManager existing;
        synchronized (managersLock) {
            existing = (AdManager) map.get(networkId);
        }
        // The map is checked again under the lock, so two threads that both miss still end up with
        // a single AdManager.
        if (existing == null) {
            synchronized (managersLock) {
                AdManager adManager2 = (AdManager) map.get(networkId);
                if (adManager2 == null) {
                    adManager2 = new AdManager(networkId);
                    map.put(networkId, adManager2);
                }
                manager = adManager2;
            }
        } else {
            manager = existing;
        }
        this.logger = new Logger("GAMDynamicNetwork");
        this.started = new AtomicBoolean(false);
        this.listenerCallback = listenerCallback;
        this.manager = manager;
        this.formatHandlers = new EnumMap(AdsFormat.class);
        EventConfigWrapper eventConfig = new EventConfigWrapper(waterfallContext.getEventConfig());
        SharedHandlerState helper = new SharedHandlerState();
        List<Waterfall.Configuration> configurations = waterfallContext.getConfigurationsList();
        // Configurations whose format name AdsFormat.byRemoteName does not resolve are skipped. If
        // two configurations name the same format, the later handler replaces the earlier one in
        // the EnumMap.
        for (Waterfall.Configuration configuration : configurations) {
            AdsFormat format = AdsFormat.byRemoteName(configuration.getFormat());
            if (format == null) {
                continue;
            }
            FormatHandler handler = new FormatHandler(
                    context, config, format, configuration,
                    listenerCallback, this, manager, eventConfig, helper
            );
            this.formatHandlers.put(format, handler);
        }
    }

    /**
     * The ad, if any, is released first, with true only when its state is nonzero and
     * StateUtils.ordinal gives at least 4. A zero state short-circuits before ordinal is called.
     * The adapter's callback must be a CallbackHandler.
     */
    public static void notifyLoadFailure(SdkAdapterBase adapter, TouchListener ad, AdError error) {
        if (ad != null) {
            boolean shouldRekey = (ad.state != 0 && StateUtils.ordinal(ad.state) >= 4);
            ad.release(shouldRekey);
        }
        ((CallbackHandler) adapter.sdkContext).onLoadFailed(error);
    }

    // Starts the handler for the format once; a repeated forced call only flags a reload.
    public final boolean activate(AdsFormat format, boolean force) {
        // Returns false only when no configuration produced a handler for this format; every other
        // path returns true.
        FormatHandler handler = (FormatHandler) this.formatHandlers.get(format);
        if (handler == null) return false;
        final AtomicBoolean adReady = handler.active;
        // compareAndSet lets exactly one caller take the start path. A later call sets
        // reloadRequested only if it is forced and active is false, so a forced call while active
        // is still true changes nothing.
        if (!handler.started.compareAndSet(false, true)) {
            if (force && !adReady.get()) {
                handler.reloadRequested.set(true);
            }
            return true;
        }
        // active is set and the retry count reset to 0 before load runs.
        adReady.set(true);
        handler.retryCount.set(0);
        handler.load();
        return true;
    }
}
