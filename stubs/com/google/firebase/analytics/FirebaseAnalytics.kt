// Stand-in for Firebase Analytics: events are accepted and recorded nowhere (no backend here).
// The app's code passes the parameters first and the event name second.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun logEvent(params: Bundle?, name: String) {}

    fun a(params: Bundle?, name: String) = logEvent(params, name)

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
