/*
 * Marker interface extending AdListener with no methods of its own.
 */
package app.ads4;

import k1.AdListener;

public interface AdEventListener extends AdListener {
}
