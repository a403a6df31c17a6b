/*
 * Keeps the app's ad-free state in NewDesign.prefs under three kinds of keys: a tariff name with
 * its confirmation timestamp, per-ad-type expiry timestamps, and "ad_free_valid_until".
 * getDisableTariff is the shared gate. isAdDisabledFor and isAdFreeActive both ask it first, and
 * they check timestamps only when it returns an empty string. Its first read after a tariff is
 * stored also writes the confirmation time, so reading the tariff starts its window.
 * extendFreeTime writes the expiry timestamps that isAdDisabledFor and isSplashAdExpired later
 * compare with the clock, and formatRemainingTime renders such a timestamp as a countdown.
 */
package app.ads3

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import java.util.concurrent.TimeUnit

object AdTimeManager {

    /**
     * Returns an empty string when preferences are missing, when no tariff is stored, or when the
     * window has passed; the stored tariff itself is never cleared here.
     */
    fun getDisableTariff(): String {
        val prefs = NewDesign.prefs ?: return ""

        val tariff = prefs.getString("ads_disable_tariff", "") ?: ""
        if (tariff.isEmpty()) return ""

        val now = System.currentTimeMillis()
        val confirmedAt = prefs.getLong("ads_tariff_confirmed_at", 0L)

        // A zero timestamp means the tariff was never confirmed, so this read records the current
        // time and the window starts now.
        if (confirmedAt == 0L) {
            prefs.edit().putLong("ads_tariff_confirmed_at", now).apply()
            return tariff
        }

        // The tariff counts from 5 minutes before until 24 hours after its confirmation
        val diff = now - confirmedAt
        // The range is -300000 to 86400000 ms inclusive: a tariff confirmed exactly 24 h ago still
        // counts, and 1 ms later it does not.
        return if (diff in -5 * 60 * 1000 until 24 * 60 * 60 * 1000 + 1) tariff else ""
    }

    fun isAdDisabledFor(type: String): Boolean {
        val tariff = getDisableTariff()
        if (tariff.isNotEmpty()) {
            // An active tariff decides alone and per-type timestamps are ignored, so an unknown
            // tariff name yields false even where a timestamp would say disabled.
            return when (tariff) {
                "basic_tariff" -> type == "disableFullAdsUntil"
                "plus_tariff" -> type == "disableFullAdsUntil" || type == "disableNativeAdsUntil"
                "premium_tariff" -> true
                else -> false
            }
        }
        // type is itself the preference key holding an expiry time in epoch ms; a missing key
        // reads 0, which means not disabled.
        val until = NewDesign.prefs?.getLong(type, 0L) ?: 0L
        return System.currentTimeMillis() < until
    }

    fun extendFreeTime(preferences: SharedPreferences?, adType: String, hours: Long): Long {
        val savedTime = preferences?.getLong(adType, 0L) ?: 0L
        val newTime: Long
        val currentTime = System.currentTimeMillis()
        // An expired or absent time counts from now, otherwise the hours stack: a saved time 2 h
        // ahead plus hours = 3 gives 5 h ahead.
        newTime = if (savedTime < currentTime) {
            currentTime + TimeUnit.HOURS.toMillis(hours)
        } else {
            savedTime + TimeUnit.HOURS.toMillis(hours)
        }
        // With null preferences nothing is stored, yet a time computed from now is still returned.
        preferences?.edit()?.putLong(adType, newTime)?.apply()
        if (savedTime < currentTime) {
            Log.d("free_time_ads", "0L is: $newTime")
            return newTime
        }
        Log.d("free_time_ads", "is: $newTime")
        return newTime
    }
    
    fun isSplashAdExpired(adType: String): Boolean {

        val expirationTime = NewDesign.prefs?.getLong(adType, 0L) ?: 0L
        val currentTime = System.currentTimeMillis()
        Log.d("splashAds","${adType}: ${expirationTime}")
        // Zero means never set and counts as expired; a time equal to now is not yet expired
        // because the test is strict.
        return if (expirationTime == 0L) true else currentTime > expirationTime
    }

    fun formatRemainingTime(context: Context, endTime: Long): String {

        val remainingTime = endTime - System.currentTimeMillis()

        // This zero case uses only the first letter of each unit, while the normal case may use up
        // to three letters of R.string.san and ends with a period.
        if (remainingTime <= 0) {
            return "0 ${context.resources.getString(R.string.tm_0).get(0)}. 0 ${context.resources.getString(
                R.string.ah_0).get(0)}. 0 ${context.resources.getString(R.string.san).get(0)}"
        }

        val remainingSeconds = remainingTime / 1000
        val remainingMinutes = remainingSeconds / 60
        val remainingHours = remainingMinutes / 60
        // Seconds are dropped: 90061000 ms gives 90061 s, 1501 min, 25 h and 1 day, which yields
        // day 1, hour 1, minute 1.
        val remainingDays = remainingHours / 24

        val day = remainingDays
        val hour = remainingHours % 24
        val minute = remainingMinutes % 60
        val san = context.resources.getString(R.string.san).run { if (length >= 2) take(3) else get(0) }

        return "$day ${context.resources.getString(R.string.tm_0).get(0)}. $hour ${context.resources.getString(
            R.string.ah_0).get(0)}. $minute ${
            san}."
    }

    fun isAdFreeActive(): Boolean {
        if(getDisableTariff().length > 0) return true
        // Without a tariff, ad-free holds only while this stored end time lies in the future.
        val end = NewDesign.prefs?.getLong("ad_free_valid_until", 0L) ?: 0L
        return end > System.currentTimeMillis()
    }
}
