/*
 * Gives onAppEvent an empty default, so implementers can ignore app events.
 */
package app.ads.banner

import k1.d
import k1.z

interface AppEventListener : d, z {
    override fun onAppEvent(name: String, data: String?) {
    }
}
