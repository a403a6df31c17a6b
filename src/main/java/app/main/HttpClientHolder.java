package app.main;

import U9.Lazy;

import Za.OkHttpClient;

import app.functions.DeferredLog;

/** Holds the shared HTTP client, created lazily on first use. */
public abstract class HttpClientHolder {
    public static final Lazy clientLazy = com.bumptech.glide.c_2.s(new DeferredLog(10));

    /**
     * Returns the same lazily created instance on every call. ServerProbeCoroutine builds its own
     * tuned client from it.
     */
    public static OkHttpClient getClient() {
        return (OkHttpClient) clientLazy.getValue();
    }
}
