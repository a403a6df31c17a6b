package app.ads4;

import k1.AdCallback;

/**
 * AdCallback whose swipe-click hook defaults to a no-op, so implementers may leave it out.
 */
public interface GestureAdListener extends AdCallback {
    /** Called when the ad is clicked through a swipe gesture. */
    default void onAdSwipeGestureClicked() {}
}
