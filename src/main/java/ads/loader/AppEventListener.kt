/*
 * Combines both listener interfaces and makes onAppEvent a no-op by default.
 */
package ads.loader

import ads.api.AdStateListener
import ads.api.AppEventHandler

interface AppEventListener : AdStateListener, AppEventHandler {
    override fun onAppEvent(name: String, data: String) {}
}
