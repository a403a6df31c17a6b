/*
 * Builds the log line for a reservation change only when get is called. Kind 0 describes a
 * reservation and any other kind an unreservation. Both list the unit id, the ad, how many units
 * hold ads of its format, and how many ads of that format are listed. For example, "Reserve ad
 * (networkAdUnitId - u2, ad, 1 / 3)" means one ad is held out of three.
 */
package bidmachine.adapter;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import util.CursorMapper;

public final class ReservationLogSupplier implements CursorMapper {
    public final NetworkAdUnit adUnit;
    public final TouchListener internalAd;
    public final AdManager manager;
    public final int kind;

    public ReservationLogSupplier(AdManager manager, NetworkAdUnit adUnit, TouchListener internalAd, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.adUnit = adUnit;
        this.internalAd = internalAd;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Object[] objArr = new Object[4];
                AdManager adManager = this.manager;
                adManager.getClass();
                objArr[0] = this.adUnit.getId();
                TouchListener internalAd = this.internalAd;
                Integer countAssigned = adManager.countAssigned(internalAd.format);
                AdsFormat adsFormat = internalAd.format;
                objArr[1] = internalAd;
                objArr[2] = countAssigned;
                objArr[3] = adManager.countReserved(adsFormat);
                return String.format("Reserve ad (networkAdUnitId - %s, %s, %s / %s)", objArr);
            default:
                Object[] objArr2 = new Object[4];
                AdManager adManager2 = this.manager;
                adManager2.getClass();
                objArr2[0] = this.adUnit.getId();
                TouchListener internalAd2 = this.internalAd;
                Integer countAssigned2 = adManager2.countAssigned(internalAd2.format);
                AdsFormat adsFormat2 = internalAd2.format;
                objArr2[1] = internalAd2;
                objArr2[2] = countAssigned2;
                objArr2[3] = adManager2.countReserved(adsFormat2);
                return String.format("UnReserve ad (networkAdUnitId - %s, %s, %s / %s)", objArr2);
        }
    }
}
