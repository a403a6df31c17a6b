/*
 * Handles a settings DataStore CorruptionException by logging a warning that names the current
 * process, then returns empty Preferences so the store can carry on with an empty state. A shared
 * instance is kept in the companion.
 */
package app.session

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.PreferencesFactory
import com.google.android.gms.common.util.ProcessUtils
import functions.Callback

class SettingsCorruptionHandler : Callback {

    override fun invoke(input: Any?): Any? {
        // The input must be a CorruptionException, or this cast throws ClassCastException.
        val ex = input as CorruptionException
        // Process.myProcessName needs API 33 and Application.getProcessName needs API 28. Older
        // releases use ProcessUtils, and an empty string is used when no name is found.
        val currentProcessName = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ProcessUtils.getMyProcessName() ?: ""
            else -> ProcessUtils.getMyProcessName() ?: ""
        }
        Log.w("SessionsSettings", "CorruptionException in settings DataStore in $currentProcessName.", ex)
        return PreferencesFactory.createEmpty()
    }

    companion object {
        val instance = SettingsCorruptionHandler()
    }
}
