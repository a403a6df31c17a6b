/*
 * Formats an ad unit for logs; for example, id u1 with price 1.5 gives "adUnitId - u1, price -
 * 1.5".
 */
package bidmachine.adapter;

import io.bidmachine.protobuf.Waterfall;

public abstract class AdUnitFormatter {
    public static String describeAdUnit(Waterfall.Configuration.AdUnit adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        return "adUnitId - " + adUnitId + ", price - " + adUnit.getPrice();
    }
}
