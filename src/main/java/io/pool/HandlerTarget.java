/*
 * Bundles a Handler, an AdsLoaderController and a mutable scheduled flag. Only the flag can change
 * after construction.
 */
package io.pool;

import android.os.Handler;

import app.dispatch4.AdsLoaderController;

public final class HandlerTarget {
    public final Handler handler;
    public final AdsLoaderController dispatcher;

    public boolean scheduled;

    public HandlerTarget(Handler handler, AdsLoaderController dispatcher) {
        this.handler = handler;
        this.dispatcher = dispatcher;
    }
}
