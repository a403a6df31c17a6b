/*
 * Runs deepLinkSyncTask on the IO dispatcher, so the caller suspends until it finishes without
 * doing the work on its own thread.
 */
package app.tasks3

import android.content.SharedPreferences
import com.renbera.miuithemes.views.DeepLinkClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deepLinkSyncDispatcher(deepLinkClass: DeepLinkClass, preferences: SharedPreferences) {
    withContext(Dispatchers.IO) { deepLinkSyncTask(deepLinkClass, preferences) }
}
