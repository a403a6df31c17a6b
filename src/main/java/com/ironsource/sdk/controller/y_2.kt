package com.ironsource.sdk.controller

import android.app.Activity
import android.graphics.Color
import app.ads3.AdTimeManager
import app.content2.Blog
import com.renbera.miuithemes.adscenter.RemoveAdsView
import java.util.Locale

/**
 * Small callbacks of the app's screens; [kind] picks one:
 * 8: a rewarded ad extended the full-ad-free time; the ad centre ([target]) shows the new end time
 * (the argument, in ms).
 * 9: the interstitial after a close tap is over; the screen ([target]) closes.
 * 29: search filter; a wallpaper (the argument) matches when its title contains the lower-cased
 * query ([target]).
 * Only kind 29 can answer false.
 */
class y_2(val target: Any?, val kind: Int) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        when (kind) {
            8 -> {
                val adsView = target as RemoveAdsView
                adsView.binding.priceText.text = AdTimeManager.formatRemainingTime(adsView, p1 as Long)
                adsView.binding.priceText.setTextColor(Color.parseColor("#00BCD4"))
            }
            9 -> (target as Activity).finish()
            else -> return (p1 as Blog).title.lowercase(Locale.ROOT).contains(target as String)
        }
        return true
    }
}
