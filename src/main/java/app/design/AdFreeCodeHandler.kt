/*
 * Persists paid and ad-free state in a private preferences file, and acts as an OkHttp callback
 * that turns a server JSON reply into ad-suppression state. storeValue and removeValue write
 * synchronously and raise IOException when a write is not persisted. onResponse parses the body.
 * When freeHours is positive it extends both ad windows through AdTimeManager, clears the shared
 * static ad flags and cached ads, and records the expiry. The splash and premium flags each store
 * the same validUntil value under their own key. The companion instance is a nullable global slot
 * that is not assigned in this class.
 */
package app.design

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.ads3.AdManager
import app.ads3.AdTimeManager
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.RemoveAdsView
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class AdFreeCodeHandler(private val sp: SharedPreferences, private val packageName: String) : Callback {
    /**
     * Binds to the private "paid_storage_sp" preferences file; the package name appears in error
     * messages and is also stored as the ad_free_code value.
     */
    constructor(context: Context) : this(context.getSharedPreferences("paid_storage_sp", Context.MODE_PRIVATE), context.packageName)

    companion object {
        @JvmField
        var instance: AdFreeCodeHandler? = null
    }

    // Unsupported value types are logged and reported as a failed store
    @Throws(IOException::class)
    fun storeValue(o: Any, s: String) {
        val appPackage = this.packageName
        // commit() is used so its boolean result can be checked; for example, a Double argument
        // falls to else, yields false and so ends in the IOException below.
        val isCommitted = when (o) {
            is String -> sp.edit().putString(s, o as String).commit()
            is Long -> sp.edit().putLong(s, o as Long).commit()
            is Boolean -> sp.edit().putBoolean(s, o as Boolean).commit()
            is Int -> sp.edit().putInt(s, o as Int).commit()
            else -> {
                Log.e("GpidLifecycleSPHandler", "Unexpected object class ${o.javaClass} " + "for app $appPackage")
                false
            }
        }
        if (!isCommitted) {
            val errorMessage = "Failed to store $s for app $appPackage"
            throw IOException(errorMessage)
        }
    }

    @Throws(IOException::class)
    fun removeValue(s: String) {
        // Same synchronous contract as storeValue: a false commit result becomes an IOException.
        if (!sp.edit().remove(s).commit()) {
            throw IOException("Failed to remove $s for app ".plus(this.packageName))
        }
    }

    /**
     * Network failures are only logged; no preference or flag changes.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        Log.e("ByNotsendDataToServer", "Request failed with code: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // A null body is treated as an empty JSON object, so every opt call below returns its
            // default and nothing is written.
            val responseBody = response.body?.string() ?: "{}"
            // Malformed JSON stops the handler before any state changes.
            val jsonResponse = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                Log.e("ByNotsendDataToServer", "Invalid JSON in response: ${e.message}")
                return
            }
            // Missing keys default to 0 or false; validUntil is stored unchanged in every branch,
            // so a reply with premium true but no validUntil writes 0.
            val freeHours = jsonResponse.optLong("freeHours", 0)
            val splashAd = jsonResponse.optBoolean("delSplashAd", false)
            val premium = jsonResponse.optBoolean("premium", false)
            val endOf = jsonResponse.optLong("validUntil", 0)

            // Zero or negative freeHours skips this whole block; the splash and premium branches
            // still run independently.
            if (freeHours > 0) {
                // Exceptions are swallowed, so flags set before a failing step stay set while
                // later steps are skipped.
                try {
                    AdTimeManager.extendFreeTime(sp, "disableNativeAdsUntil", freeHours)
                    AdTimeManager.extendFreeTime(sp,"disableFullAdsUntil", freeHours)
                    NewDesign.bannerAdsEnabled=false
                    NewDesign.nativeAdsEnabled=false
                    RemoveAdsView.adsDisabledFull =true
                    RemoveAdsView.adsDisabledNative=true
                    RemoveAdsView.adsDisabledBanner=true
                    AdManager.nativeAd=null
                    AdManager.interstitialAd=null

                    // apply() writes asynchronously, so unlike storeValue a failed write is not
                    // reported; MainMenuClickListener compares ad_free_valid_until with the
                    // current time.
                    val editor = sp.edit()
                    editor.putBoolean("first_code_used", true)
                    editor.putLong("ad_free_valid_until", endOf)
                    editor.putString("ad_free_code", packageName)
                    editor.apply()
                    Log.d("splashAds", "From server validUnit: $endOf")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (splashAd){
                val editor = sp.edit()
                editor.putLong("splash_ad_until", endOf)
                editor.apply()
            }
            if (premium){
                val editor = sp.edit()
                // The premium flag stores the expiry under rewardAdDisabledTimes.
                editor.putLong("rewardAdDisabledTimes", endOf)
                editor.apply()
            }
            Log.d("ByNotsendDataToServer", "Received JSON: $responseBody")
        } else {
            // Non-success replies only log the status code and close the response.
            Log.e("ByNotsendDataToServer", "Request failed with code: ${response.code}")
            response.close()
        }
    }
}
