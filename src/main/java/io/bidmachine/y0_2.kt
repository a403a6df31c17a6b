package io.bidmachine

import android.content.SharedPreferences
import android.util.Log
import com.renbera.miuithemes.NewDesign

/**
 * App helpers: the shared preferences, search-text normalisation and logging.
 */
object y0_2 {
    private const val TAG = "AppLog"

    // Whether the ad diagnostics are logged.
    @JvmField
    var c: Boolean = false

    // The app's preferences ("the_themes"), null before the main screen set them.
    @JvmStatic
    fun i(): SharedPreferences? = NewDesign.prefs

    // Search text without surrounding white space.
    @JvmStatic
    fun f(text: String): String = text.trim()

    @JvmStatic
    fun b(tag: String?, message: String, isError: Boolean, vararg args: Any?) {
        val text = if (args.isEmpty()) message else String.format(message, *args)
        if (isError) Log.e(tag ?: TAG, text) else Log.d(tag ?: TAG, text)
    }

    @JvmStatic
    fun d(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun k(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun l(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun m(message: String) {
        Log.w(TAG, message)
    }
}
