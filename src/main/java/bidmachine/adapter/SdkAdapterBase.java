/*
 * Keeps the mediation AdCallback, which notifyLoadFailure casts to CallbackHandler.
 */
package bidmachine.adapter;

import mediation.AdCallback;

public abstract class SdkAdapterBase implements ThumbnailAdapter {
    public final AdCallback sdkContext;

    public SdkAdapterBase(AdCallback adapterContext) {
        this.sdkContext = adapterContext;
    }
}
