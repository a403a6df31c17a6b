/*
 * Coil image-request listener that switches one side of a two-image wallpaper row on or off. Type
 * 0 acts on the left image and its overlay, and any other type acts on the right pair. An error
 * hides that pair on the first holder, and a success shows it on the second holder, so the two
 * holders may be different rows or the same one.
 */
package app.feed.adapters;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public final class ViewVisibilityListener implements
        ImageRequest.Listener {

    public final int type;
    /**
     * first is changed only on error and second only on success.
     */
    public final WallpaperViewHolder first, second;

    public ViewVisibilityListener(WallpaperViewHolder aux, WallpaperViewHolder main, int type) {
        super();
        this .type = type;
        this .first = aux;
        second = main;
    }

    @Override

    public void onError(ImageRequest request, ErrorResult result) {

        int type = this.type;

        switch (type) {

        default:{
            WallpaperViewHolder v = first;
            // 8 is View.GONE, so the hidden pair takes no layout space.
            v.getRightImage().setVisibility(8);
            v.getRightOverlay().setVisibility(8);
            break;
        }

        case 0:{
            first.getLeftImage().setVisibility(8);
            first.getLeftOverlay().setVisibility(8);
        }

        }

    }

    @Override

    public void onSuccess(ImageRequest request, SuccessResult result) {

        int type = this.type;

        switch (type) {

        default:{
            WallpaperViewHolder view = second;
            // 0 is View.VISIBLE.
            view.getRightImage().setVisibility(0);
            view.getRightOverlay().setVisibility(0);
            break;
        }

        case 0:{
            second.getLeftImage().setVisibility(0);
            second.getLeftOverlay().setVisibility(0);
        }

        }

    }
}
