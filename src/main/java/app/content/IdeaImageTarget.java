/*
 * Receives Coil image-load events for an IdeaDisplay, acting both as the target that gets the
 * drawable and as the request listener. A successful drawable becomes the background of the
 * display's content layout. Request success hides the progress bar, shows the action button and
 * reveals a scroll container chosen by mode. On a failed request, any mode other than 1 calls
 * display.loadImages again, while mode 1 leaves the screen as it is.
 */
package app.content;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.renbera.miuithemes.R;
import com.renbera.miuithemes.activities.IdeaDisplay;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.target.Target;

public final class IdeaImageTarget implements Target, ImageRequest.Listener {
    public final int mode;
    public final IdeaDisplay display;

    public IdeaImageTarget(IdeaDisplay display, int mode) {
        this.mode = mode;
        this.display = display;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        // contentLayout, like progressBar and actionButton below, may be null, and then that step
        // is skipped.
        View contentLayout = display.contentLayout;
        if (contentLayout != null) {
            contentLayout.setBackground(drawable);
        }
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        if (this.mode == 1) {
        } else {
            display.loadImages();
        }
    }

    @Override
    public void onStart(Drawable drawable) {
        // no-op
    }

    @Override
    public void onSuccess(ImageRequest request, SuccessResult result) {
        // Mode 1 reveals content_panel and any other mode reveals ns_container. The found view is
        // used without a null check, so the display's layout must contain that id.
        if (this.mode == 1) {
            IdeaDisplay display = this.display;
            View pb = display.progressBar;
            if (pb != null) pb.setVisibility(View.GONE);
            View actionBtn = display.actionButton;
            if (actionBtn != null) actionBtn.setVisibility(View.VISIBLE);
            NestedScrollView ns = display.findViewById(R.id.content_panel);
            ns.setVisibility(View.VISIBLE);
        } else {
            IdeaDisplay display = this.display;
            View pb = display.progressBar;
            if (pb != null) pb.setVisibility(View.GONE);
            View actionBtn = display.actionButton;
            if (actionBtn != null) actionBtn.setVisibility(View.VISIBLE);
            NestedScrollView ns = display.findViewById(R.id.ns_container);
            ns.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Drawable drawable) {
        // no-op
    }

}
