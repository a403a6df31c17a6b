/*
 * Immutable holder exposing one bu1 value through a public final field.
 */
package app.ads4;

import ads_mobile_sdk.bu1;

public final class AdSignalWrapper {
    public final bu1 data;

    public AdSignalWrapper(bu1 data) {
        this.data = data;
    }
}
