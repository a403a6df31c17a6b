/*
 * Holds one shared t0_2 instance, created once at class initialization.
 */
package app.bidding;

import io.bidmachine.t0_2;

public abstract class Defaults {
    public static final t0_2 config = new t0_2(null, 17);
}
