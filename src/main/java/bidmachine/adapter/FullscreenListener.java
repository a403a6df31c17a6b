/*
 * An SdkAdapterBase over a FullscreenAdCallback, created by FullscreenAdController.load on each
 * load.
 */
package bidmachine.adapter;

import mediation.FullscreenAdCallback;

public final class FullscreenListener extends SdkAdapterBase implements ThumbnailAdapter {
    public FullscreenListener(FullscreenAdCallback callback, FullscreenAdController fullscreenAdController) {
        super(callback);
    }
}
