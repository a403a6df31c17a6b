/*
 * Marker interface extending AdListener with no methods of its own, shaped like AdEventListener.
 */
package app.ads4;

import k1.AdListener;

public interface AdLoadListener extends AdListener {
}
