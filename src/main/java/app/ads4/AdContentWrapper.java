/*
 * Immutable holder exposing one tl value through a public final field.
 */
package app.ads4;

import ads_mobile_sdk.tl;

public final class AdContentWrapper {
    public final tl wrapped;

    public AdContentWrapper(tl wrapped) {
        this.wrapped = wrapped;
    }
}
