/*
 * Decides whether to refresh content data before opening the deep link. If more than 28800000 ms
 * (8 hours) have passed since lastCheckTime, it opens at once. Otherwise it compares the stored
 * datasizenow with the content length the server reports. When they differ it runs UpdateCheckTask
 * and opens the link from that task's callback; when they match it opens directly.
 */
package app.tasks3

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.contentsync.ContentLengthFetcher
import app.contentsync.UpdateCheckTask
import app.main.MirrorSelector
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.DeepLinkClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun checkUpdateData(lastCheckTime: Long, preferences: SharedPreferences, deepLinkClass: DeepLinkClass) {
    if (System.currentTimeMillis() - lastCheckTime > 28800000L) {
        DeepLinkClass.openDeepLink(deepLinkClass, preferences)
        Log.d("checkOne23", "direct")
    } else {
        val lastModified = preferences.getLong("datasizenow", 0)
        val url = if (MirrorSelector.isRussianRegion(NewDesign.prefs)) {
            "https://mirror.example/app_data/arthive_data/ru_data_upd.zip"
        } else {
            "https://updates.example/"
        }
        // Compare the stored data size with the size reported by the server
        val currentContentLength = withContext(Dispatchers.IO) { ContentLengthFetcher(url).fetch() }
        if (lastModified != currentContentLength) {
            deepLinkClass.lifecycleScope.launch {
                // Reads datasizenow again from NewDesign.prefs, which is not necessarily the
                // preferences argument, and uses 0 when those prefs are null.
                UpdateCheckTask(NewDesign.prefs?.getLong("datasizenow", 0) ?: 0L, deepLinkClass) {
                    deepLinkClass.lifecycleScope.launch { DeepLinkClass.openDeepLink(deepLinkClass, preferences) }
                }.run()
            }
        } else {
            DeepLinkClass.openDeepLink(deepLinkClass, preferences)
        }
        Log.d("checkOne23", "Boolrn: $lastCheckTime")
    }
}
