package app.main;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import app.functions.DeferredLog;

/** Holds the shared HTTP client, created lazily on first use. */
public abstract class HttpClientHolder {
    public static final Lazy clientLazy = LazyKt.lazy(new DeferredLog(10));

    /**
     * Returns the same lazily created instance on every call. ServerProbeCoroutine builds its own
     * tuned client from it.
     */
    public static OkHttpClient getClient() {
        return (OkHttpClient) clientLazy.getValue();
    }
}
