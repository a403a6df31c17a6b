/*
 * Forwards both arguments unchanged to DeepLinkClass.openDeepLink and does no dispatcher switch of
 * its own.
 */
package app.tasks3

import android.content.SharedPreferences
import com.renbera.miuithemes.views.DeepLinkClass

suspend fun deepLinkSyncTask(deepLinkClass: DeepLinkClass, preferences: SharedPreferences) {
    DeepLinkClass.openDeepLink(deepLinkClass, preferences)
}
