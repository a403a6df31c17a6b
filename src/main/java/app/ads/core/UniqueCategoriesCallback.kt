/*
 * Stores category arrays fetched over HTTP in shared preferences and switches off the ad flags on
 * RemoveAdsView once they are saved. The Context constructor first wipes the preferences when it
 * has to create a marker file in the no-backup directory while the preferences still hold data.
 * onResponse parses the body as JSON, writes three arrays under their own keys and clears the
 * update_unique_category flag, while onFailure only logs.
 */
package app.ads.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.ContextCompat
import com.renbera.miuithemes.adscenter.RemoveAdsView
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class UniqueCategoriesCallback(
    private val preferences: SharedPreferences,
) : Callback {
    // A freshly created marker file in the no-backup dir means the app data was restored
    // from a backup, so the stored state is cleared.
    constructor(context: Context) : this(context.getSharedPreferences("com.google.android.gms.appid", 0)) {
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // Clearing happens only when the marker did not exist and the preferences
                    // already hold entries. commit writes synchronously, before the constructor
                    // returns.
                    val empty = synchronized(this) { preferences.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) { preferences.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
                }
            }
        }
    }

    override fun onFailure(
        call: Call,
        e: IOException,
    ) {
        Log.e("uniqueCategoriesGet", "Request failed with code: ${e.message}")
    }

    override fun onResponse(
        call: Call,
        response: Response,
    ) {
        if (response.isSuccessful) {
            // A missing body is read as an empty object, so all three keys fall back to empty
            // arrays.
            val responseString = response.body?.string() ?: "{}"
            try {
                val jsonObject = JSONObject(responseString)
                val fragmentToday =
                    jsonObject.optJSONArray("fragmentToday")?.toString() ?: "[]"
                val fragmentThemes =
                    jsonObject.optJSONArray("fragmentThemes")?.toString() ?: "[]"
                val fragmentWalls =
                    jsonObject.optJSONArray("fragmentWalls")?.toString() ?: "[]"
                // apply writes in the background, and the ad flags below are set without waiting
                // for it.
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.putString("todayFragmentArray", fragmentToday)
                editor.putString("themesFragmentArray", fragmentThemes)
                editor.putString("wallsFragmentArray", fragmentWalls)
                editor.putBoolean("update_unique_category", false)
                editor.apply()
                // These lines are reached only when the JSON parsed. A parse error leaves both the
                // preferences and the ad flags untouched.
                RemoveAdsView.adsDisabledFull = true
                RemoveAdsView.adsDisabledNative = true
                RemoveAdsView.adsDisabledBanner = true
            } catch (e: JSONException) {
                Log.e("uniqueCategoriesGet", "ERROR JSON PARSING: ${e.message}")
            }
        } else {
            response.close()
        }
    }
}
