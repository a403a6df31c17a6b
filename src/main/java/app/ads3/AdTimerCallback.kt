/*
 * Callback that takes a millisecond count as a Long. It sets the three ad-disable flags on
 * RemoveAdsView from whether remainingMs is zero or less, clears AdManager's native ad, and shows
 * the formatted time in cyan.
 */
package app.ads3

import android.graphics.Color
import android.util.Log
import com.renbera.miuithemes.adscenter.RemoveAdsView

class AdTimerCallback(
    val remainingMs: Long,
    val adsView: RemoveAdsView
) : (Any?) -> Unit {
    override operator fun invoke(p1: Any?) {
        // The argument must be a Long, or this cast throws ClassCastException. The flags depend on
        // remainingMs, while the text depends on totalMs.
        val totalMs = p1 as Long
        val expired = remainingMs <= 0
        RemoveAdsView.adsDisabledFull = expired
        RemoveAdsView.adsDisabledNative = expired
        RemoveAdsView.adsDisabledBanner = expired
        AdManager.nativeAd = null
        Log.d("ad_show_native", expired.toString())
        adsView.binding.ratingText.text = AdTimeManager.formatRemainingTime(adsView, totalMs)
        adsView.binding.ratingText.setTextColor(Color.parseColor("#00BCD4"))
    }
}
