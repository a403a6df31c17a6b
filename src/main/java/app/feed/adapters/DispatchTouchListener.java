/*
 * Routes each touch to one handler chosen by type. For types 4 and 5, and for any type not listed,
 * the call goes to an external static a method and that method's result becomes the touch result.
 * Type 1 fades the view on press, type 0 passes the view to com.bumptech.glide.e.D, and types 2
 * and 3 fade on every event they receive; these four return false.
 */
package app.feed.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.inmobi.media.lj;
import com.inmobi.media.wd;

import yads.yx2;
import com.renbera.miuithemes.R;

public final class DispatchTouchListener implements
        View.OnTouchListener {

    public final int type;

    public DispatchTouchListener(int type) {
        super();
        this .type = type;
    }

    @Override

    public final boolean onTouch(View v, MotionEvent event) {

        int type = this.type;

        // The default label sits in the middle of the switch but still only catches types without
        // their own case.
        switch (type) {

        case 4:
            return lj.a(v, event);

        case 5:
            return wd.a(v, event);

        case 1:
            return primary(v, event);

        case 0:
            secondary(v);
            break;

        default:
            return yx2.a(v, event);

        case 3:
            tertiary(v);
            break;

        // Falls off the end of the switch to the shared return false.
        case 2:
            tertiary(v);

        }

        return false;

    }

    private boolean primary(View view, MotionEvent event) {

        // Action 0 is MotionEvent.ACTION_DOWN, so only the press, not the move or release, starts
        // the fade.
        boolean b = event.getAction() == 0;

        if (b) view.startAnimation(AnimationUtils.loadAnimation(
                view.getContext(), R.anim.fade_in));

        return false;

    }

    private void secondary(View view) {

        com.bumptech.glide.e.D(view);

    }

    private void tertiary(View view) {

        // Unlike primary, this fades on every event, including moves.
        view.startAnimation(AnimationUtils.loadAnimation(
                view.getContext(), R.anim.fade_in));

    }
}
