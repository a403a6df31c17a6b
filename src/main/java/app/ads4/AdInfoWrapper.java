/*
 * Immutable holder exposing one q80 value through a public final field.
 */
package app.ads4;

import ads_mobile_sdk.q80;

public final class AdInfoWrapper {
    public final q80 info;

    public AdInfoWrapper(q80 info) {
        this.info = info;
    }
}
