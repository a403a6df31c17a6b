// Stand-in for an ad SDK's daily counters kept in a preferences DataStore: each set-valued entry
// holds day keys, and COUNT_KEY the number of sets that still hold today's key.
package prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DailyPrefs {
    /** The day of [timeMillis] as yyyy-MM-dd, in the device's time zone. */
    fun dayKey(timeMillis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeMillis))

    companion object {
        @JvmField val COUNT_KEY: Preferences.Key<Long> = longPreferencesKey("daily_count")
    }
}
