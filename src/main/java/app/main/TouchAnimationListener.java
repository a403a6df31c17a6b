package app.main;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.renbera.miuithemes.R;

/**
 * Starts an animation when touched: on the touched view if {@code selfOnly}, otherwise on
 * every non-null view of {@code targets}.
 */
public final class TouchAnimationListener implements View.OnTouchListener {
    public final boolean selfOnly;
    public final View[] targets;

    /**
     * Creates the touch listener.
     *
     * @param selfOnly if true, animate the touched view; otherwise animate {@code targets}.
     * @param targets views to animate when not {@code selfOnly}.
     */
    public TouchAnimationListener(boolean selfOnly, View[] targets) {
        this.selfOnly = selfOnly;
        this.targets = targets;
    }

    @Override
    public final boolean onTouch(View target, MotionEvent event) {
        // Move events are ignored, so only the press and the release restart the animation.
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        if (target != null) {
            Context context = target.getContext();
            if (context != null) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                if (this.selfOnly) {
                    target.startAnimation(animation);
                } else {
                    // All targets share the one Animation instance loaded for this event.
                    for (View view : this.targets) {
                        if (view != null) {
                            view.startAnimation(animation);
                        }
                    }
                }
            }
        }
        // Not consuming the event lets the view's own click and press handling still run.
        return false;
    }
}
