// Stand-in for two small helpers that the app's code calls under this shortened name in
// play_billing: g builds a message around a number, k stores a boolean preference.
package com.google.android.gms.internal.play_billing

import android.content.SharedPreferences

class b_2 {
    companion object {
        /** The text [before] the number, the number, then the text [after] it. */
        @JvmStatic
        fun g(before: String, after: String, value: Long): String = before + value + after

        @JvmStatic
        fun k(prefs: SharedPreferences, key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
