/*
 * Passes the activity and preferences unchanged to DeepLinkClass.openDeepLink and adds no logic of
 * its own.
 */
package app.tasks3

import android.content.SharedPreferences
import com.renbera.miuithemes.views.DeepLinkClass

suspend fun deepLinkSyncRunner(deepLinkClass: DeepLinkClass, preferences: SharedPreferences) {
    DeepLinkClass.openDeepLink(deepLinkClass, preferences)
}
