/*
 * Decides whether ads may be requested and passes that decision to the Yandex ads SDK.
 * applyUmpConsent and applyFallbackConsent set the shared adsAllowed flag from a UMP
 * ConsentInformation; the fallback also allows ads outside the listed region. Both then call
 * pushConsentToSdk, which combines the flag with the IAB TCF values in the default shared
 * preferences. initializeSdk does nothing until adsAllowed is true, so a consent method must run
 * first. The fields are volatile so a write on one thread is seen on others.
 */
package app.ads3

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentInformation
import com.renbera.miuithemes.NewDesign
import com.yandex.mobile.ads.common.YandexAds
import java.util.Locale

object AdConsent {

    @Volatile var adsAllowed: Boolean = false
    @Volatile var sdkInitialized: Boolean = false
    @Volatile var appContext: Context? = null

    /**
     * Lowercase two-letter codes that are compared with every code gathered in isInEeaRegion;
     * besides EU members the set also holds gb and ch.
     */
    val eeaCountryCodes = setOf(
        "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu",
        "ie", "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se",
        "is", "li", "no", "gb", "ch")

    /**
     * Returns true if any single source names a listed country. For example, a German SIM in a
     * phone with a US locale still counts. Telephony errors are logged, and the codes already
     * collected are still used.
     */
    fun isInEeaRegion(context: Context, prefs: SharedPreferences?): Boolean {
        val codes = mutableSetOf<String>()
        codes.add((prefs?.getString("simCardCode", "") ?: "").lowercase())
        codes.add(Locale.getDefault().country.lowercase())
        try {
            val telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE)
            val tel = telephonyService as? TelephonyManager
            tel?.getSimCountryIso()?.let { codes.add(it.lowercase()) }
            tel?.getNetworkCountryIso()?.let { codes.add(it.lowercase()) }
        } catch (exception: Exception) {
            Log.d("AdConsent", "telephony: ${exception.message}")
        }
        return codes.isNotEmpty() && codes.any { it in eeaCountryCodes }
    }

    fun hasTcfConsent(): Boolean {
        // Without a context the TCF values can't be read, so the result falls back to adsAllowed.
        val context = appContext ?: return adsAllowed
        try {
            val defaultSp = PreferenceManager.getDefaultSharedPreferences(context)
            // The value may be stored as an int or as a string; a ClassCastException from getInt
            // switches to reading the string form.
            val gdprApplies = try {
                defaultSp.getInt("IABTCF_gdprApplies", 0) == 1
            } catch (classCastException: ClassCastException) {
                defaultSp.getString("IABTCF_gdprApplies", "0") == "1"
            }
            // When GDPR doesn't apply, or the key is missing (default 0), consent is assumed.
            if (!gdprApplies) return true
            val purposes = defaultSp.getString("IABTCF_PurposeConsents", "") ?: ""
            // Requires TCF purposes 1, 3 and 4 (indices 0, 2 and 3). For example, "1011" passes
            // and "1101" fails; any string shorter than four characters fails.
            return purposes.length >= 4 && purposes[0] == '1' && purposes[2] == '1' && purposes[3] == '1'
        } catch (exception: Exception) {
            Log.d("AdConsent", "TCF: ${exception.message}")
        }
        // Reached only when reading the preferences threw; consent is then treated as absent.
        return false
    }

    fun pushConsentToSdk() {
        try {
            // The SDK gets true only when both the stored flag and the TCF check agree.
            val allowed = adsAllowed && hasTcfConsent()
            YandexAds.setUserConsent(allowed)
            Log.d("AdConsent", "setUserConsent=$allowed")
        } catch (exception: Exception) {
            Log.d("AdConsent", "setUserConsent: ${exception.message}")
        }
    }

    fun initializeSdk(design: NewDesign) {
        // The flag is set before initialize, so repeated calls start the SDK at most once.
        if (!adsAllowed || sdkInitialized) return
        sdkInitialized = true
        YandexAds.initialize(design.applicationContext) {}
    }

    fun applyFallbackConsent(context: Context, prefs: SharedPreferences?, info: ConsentInformation) {
        // If UMP does not allow requests, ads are still allowed for users outside the listed
        // region.
        adsAllowed = info.canRequestAds() || !isInEeaRegion(context, prefs)
        pushConsentToSdk()
        Log.d("AdConsent", "fallback: allowed=$adsAllowed")
    }

    fun applyUmpConsent(prefs: SharedPreferences?, info: ConsentInformation) {
        adsAllowed = info.canRequestAds()
        // Persisted under can_request_ads; apply writes asynchronously.
        prefs?.edit()?.putBoolean("can_request_ads", adsAllowed)?.apply()
        pushConsentToSdk()
        Log.d("AdConsent", "UMP: allowed=$adsAllowed, status=${info.consentStatus}")
    }
}
