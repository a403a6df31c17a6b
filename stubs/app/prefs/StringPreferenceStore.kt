// Stand-in for an ad SDK's one-string preferences DataStore, as the app's dispatcher names it: the
// value is written under KEY, and onStored keeps what was written.
package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class StringPreferenceStore {
    @Volatile var value: String? = null

    fun onStored(preferences: MutablePreferences, value: String) {
        this.value = preferences[KEY] ?: value
    }

    companion object {
        @JvmField val KEY: Preferences.Key<String> = stringPreferencesKey("value")
    }
}
