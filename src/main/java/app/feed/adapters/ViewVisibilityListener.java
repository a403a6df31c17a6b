package app.feed.adapters;

import image.ErrorResult;
import image.ImageLoadListener;
import app.image.SuccessResult;

/**
 * Image load callback. Type 0 drives the left image and overlay, and any other type drives the
 * right pair.
 */
public final class ViewVisibilityListener implements
        ImageLoadListener {

    public final int type;
    public final WallpaperViewHolder first, second;

    /**
     * aux is stored as first and used on error; main is stored as second and used on success.
     */
    public ViewVisibilityListener(WallpaperViewHolder aux, WallpaperViewHolder main, int type) {
        super();
        this .type = type;
        this .first = aux;
        second = main;
    }

    @Override

    public void onError(ErrorResult result) {

        // On error, the views on first are set to GONE (8); onSuccess sets the views on second to
        // VISIBLE (0).
        int type = this.type;

        switch (type) {

        default:{
            WallpaperViewHolder v = first;
            v.rightImage.setVisibility(8);
            v.rightOverlay.setVisibility(8);
            break;
        }

        case 0:{
            first.leftImage.setVisibility(8);
            first.leftOverlay.setVisibility(8);
        }

        }

    }

    @Override

    public void onSuccess(SuccessResult result) {

        int type = this.type;

        switch (type) {

        default:{
            WallpaperViewHolder view = second;
            view.rightImage.setVisibility(0);
            view.rightOverlay.setVisibility(0);
            break;
        }

        case 0:{
            second.leftImage.setVisibility(0);
            second.leftOverlay.setVisibility(0);
        }

        }

    }
}
