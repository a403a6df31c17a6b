/*
 * Handles the result of loading the consent form: it clears the activity's pending-request flag,
 * logs any error, applies the stored consent, loads ads and then runs the supplied callback, even
 * when an error came back.
 */
package app.design

import app.functions.ActionRunnable

import android.util.Log

import com.renbera.miuithemes.NewDesign

import consent.ConsentError
import consent.ConsentFormListener

import app.ads3.AdConsent

class ConsentCallback(
    private val activity: NewDesign,
    private val callback: ActionRunnable
) : ConsentFormListener {
    override fun onConsentFormLoaded(
        error: ConsentError?
    ) {


        activity.adRequested = false

        if (error != null) {
            Log.d("adsReq", "UMP форма: ${error.code} ${error.message}")
        }

        val adsAllowed = AdConsent.adsAllowed

        val prefs = NewDesign.prefs
        val umpInfo = activity.consentInformation

        // Consent is applied before loadAds, so the ad load sees the updated state.
        AdConsent.applyUmpConsent(prefs ,umpInfo)

        activity.loadAds()

        callback.run()

    }

}
