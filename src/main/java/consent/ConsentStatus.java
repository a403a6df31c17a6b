/*
 * Immutable record of whether the user gave consent.
 */
package consent;

import listeners.AdsEventListener;

public final class ConsentStatus {
    public final boolean consented;

    public ConsentStatus(boolean consented, AdsEventListener listener) {
        this.consented = consented;
    }
}
