package listeners

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renbera.miuithemes.NewDesign
import remoteconfig.RemoteConfig

/**
 * Ends the Remote Config fetch started by the main screen (kind 13): the settings the other
 * screens read from prefs (ad unit ids, links, JSON switches) are copied there from the config.
 * A key without a value keeps what prefs already hold.
 */
class ConfigFetchListener(
    val kind: Int,
    val remote: RemoteConfig,
    val activity: Activity
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        Log.d("RemoteConfig", "fetchAndActivate done: success=" + task.isSuccessful)
        val prefs = NewDesign.prefs ?: return
        val editor = prefs.edit()
        for (key in STRING_KEYS) {
            val value = remote.getString(key)
            if (value.isNotEmpty()) editor.putString(key, value)
        }
        for (key in LONG_KEYS) {
            val value = remote.getString(key)
            if (value.isNotEmpty()) editor.putLong(key, remote.getLong(key))
        }
        // The server address is kept under the name its readers use.
        val serverUrl = remote.getString("server_url")
        if (serverUrl.isNotEmpty()) editor.putString("server_url_firebase", serverUrl)
        editor.apply()
    }

    companion object {
        val STRING_KEYS = listOf(
            "jsonGenerateUrl", "openControlTheme", "whyNotOpenJson", "url_contents",
            "update_url_contents", "yaNativeSplash", "yaAdUnit", "yaAdUnitNative", "yaAdUnitReward",
            "yaAdUnitRewardDisable", "yaAdBannerUnit", "yaAdUnitWithoutAdMob", "inapp_ads",
            "content_key", "fast_open_overview", "mirror_auto"
        )
        val LONG_KEYS = listOf("free_ad_hours", "adPauseSecond", "update_themes_posts")
    }
}
