/*
 * Copies the first snapshot emitted by the store's DataStore into the store's preferences, once
 * per call.
 */
package app.session

import kotlinx.coroutines.flow.first

internal class PreferencesLoader(private val store: SettingsStore) {

    suspend fun load() {
        store.updatePreferences(store.dataStore.data.first().toPreferences())
    }
}
