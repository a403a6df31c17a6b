/*
 * Forwards touch events from a view to one of four static handlers on an InMobiAdActivity, picked
 * by a mode number fixed at construction.
 */
package app.pkg;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    /**
     * The value 0 selects a, 1 selects b, 2 selects c, and any other value selects d.
     */
    public final int mode;
    public final InMobiAdActivity activity;

    public AdTouchListener(InMobiAdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // The mode selects which of the activity's touch handlers receives the event.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: return InMobiAdActivity.a(activity, view, motionEvent);
            case 1: return InMobiAdActivity.b(activity, view, motionEvent);
            case 2: return InMobiAdActivity.c(activity, view, motionEvent);
            // The handler's boolean is returned unchanged, so it decides whether the view treats
            // the touch as consumed.
            default: return InMobiAdActivity.d(activity, view, motionEvent);
        }
    }
}
