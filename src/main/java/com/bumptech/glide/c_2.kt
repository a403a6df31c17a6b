package com.bumptech.glide

import android.app.Activity
import app.ads3.AdManager

/** The app's ad pacing between viewer screens. */
object c_2 {
    /**
     * Called when a further viewer screen opens (not the first one of the session): an
     * interstitial is shown if one is loaded and the ad pause allows it.
     */
    @JvmStatic
    fun z(activity: Activity) {
        AdManager.showInterstitialAd(activity) { }
    }
}
