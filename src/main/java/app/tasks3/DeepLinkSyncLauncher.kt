/*
 * Runs deepLinkSyncRunner on the IO dispatcher; the caller suspends until it returns and then
 * resumes on its own context.
 */
package app.tasks3

import android.content.SharedPreferences
import com.renbera.miuithemes.views.DeepLinkClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deepLinkSyncLauncher(deepLinkClass: DeepLinkClass, preferences: SharedPreferences) {
    withContext(Dispatchers.IO) { deepLinkSyncRunner(deepLinkClass, preferences) }
}
