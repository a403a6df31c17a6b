/*
 * Provides the default display's DisplayMetrics, measured anew on every get call through the
 * Application's window service.
 */
package app.ui.providers;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import di.Provider2;

import provider.ContextProvider2;

import modules.ProviderMarker;

public final class DisplayMetricsProvider implements Provider2 {
    public final ProviderMarker inflaterProvider;
    public final ContextProvider2 applicationProvider;

    public DisplayMetricsProvider(ProviderMarker inflaterProvider, Provider2 applicationProvider) {
        this.inflaterProvider = inflaterProvider;
        // The cast throws ClassCastException at construction if the given Provider2 is not a
        // ContextProvider2.
        this.applicationProvider = (ContextProvider2) applicationProvider;
    }

    @Override
    public final Object get() {
        Application application = (Application)this.applicationProvider.get();
        // getClass throws NullPointerException when inflaterProvider is null, so a missing marker
        // fails here before any display lookup.
        this.inflaterProvider.getClass();
        DisplayMetrics metrics = new DisplayMetrics();
        Object windowManager = application.getSystemService("window");
        Display display = ((WindowManager)windowManager).getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }
}
