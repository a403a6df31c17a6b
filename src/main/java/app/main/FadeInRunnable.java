/*
 * Places a child view into a container on run, with the work chosen by mode. Mode 0 clears the
 * container, adds the child and fades it in. Any other value hands both views to x16.a.
 */
package app.main;

import android.view.View;
import android.view.ViewGroup;

import yads.x16;

public final class FadeInRunnable implements Runnable {
    public final int mode;
    public final ViewGroup container;
    public final View child;

    public FadeInRunnable(ViewGroup container, View child, int mode) {
        this.mode = mode;
        this.container = container;
        this.child = child;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                container.removeAllViews();
                container.addView(child);
                // Alpha drops to 0 only after addView, so the child starts invisible and then
                // animates to fully opaque over 150 ms.
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(150).start();
                return;
            default:
                x16.a(container, child);
                return;
        }
    }
}
