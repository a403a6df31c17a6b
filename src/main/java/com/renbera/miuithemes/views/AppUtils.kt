package com.renbera.miuithemes.views

import android.content.Context
import android.content.Intent
import android.util.Log

object AppUtils {
    /** Starts [intent] (a link to open); an intent no app can take is only logged. */
    @JvmStatic
    fun openUrl(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.d("AppUtils", "cannot open " + intent.data + ": " + e.message)
        }
    }
}
