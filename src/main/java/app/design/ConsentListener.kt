/*
 * Handles the answer to a consent information update for NewDesign. The caller shares flag and
 * timeoutTask, which is posted on design.handler, so it can tell whether an answer arrived. Both
 * methods set the flag and cancel the task first. On failure the listener clears adRequested, logs
 * the error code and message, applies fallback consent from the stored prefs, loads ads and runs
 * callback. On success it hands off to a ConsentCallback, either at once or after a form load.
 */
package app.design

import app.ads3.AdConsent
import android.util.Log
import app.functions.ActionRunnable
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbo
import com.google.android.gms.internal.consent_sdk.zzbq
import com.google.android.gms.internal.consent_sdk.zzcz
import com.renbera.miuithemes.NewDesign
import consent.ConsentError
import consent.ConsentFormListener
import consent.ConsentInfoFailureListener
import consent.ConsentInfoSuccessListener
import kotlin.jvm.internal.Ref

class ConsentListener(
    val flag: Ref.BooleanRef,
    val design: NewDesign,
    val timeoutTask: Runnable,
    val callback: ActionRunnable
) : ConsentInfoSuccessListener, ConsentInfoFailureListener {
    // onConsentInfoUpdateFailure
    override fun onConsentInfoUpdateFailure(error: ConsentError) {
        val highestStep = NewDesign.highestStep

        // Both outcomes set flag.element and remove timeoutTask, so the timeout does not also fire
        // after an answer arrives.
        flag.element = true
        design.handler.removeCallbacks(timeoutTask)
        design.adRequested = false
        Log.d("adsReq", "UMP ошибка: ${error.code} ${error.message}")
        val adsAllowed = AdConsent.adsAllowed
        AdConsent.applyFallbackConsent(design, NewDesign.prefs, design.consentInformation)
        design.loadAds()
        callback.run()
    }

    // onConsentInfoUpdateSuccess
    override fun onConsentInfoUpdateSuccess() {
        val highestStep = NewDesign.highestStep

        flag.element = true
        design.handler.removeCallbacks(timeoutTask)
        // No form is shown for a finishing or destroyed activity. Here adRequested is cleared and
        // callback runs directly.
        if (design.isFinishing() || design.isDestroyed()) {
            design.adRequested = false
            callback.run()
            return
        }
        val form = ConsentCallback(design, callback)
        val formListener: ConsentFormListener = form
        val consentSvc = zza.zza(design)
        // When consent already allows ad requests, the form-loaded handler is called with null and
        // no form is loaded.
        if (consentSvc.zzb().canRequestAds()) {
            form.onConsentFormLoaded(null)
            return
        }
        consentSvc.zzd().zzc()
        val formLoader: zzbq = consentSvc.zzc()
        zzcz.zza()
        // The form loader reports back through the same ConsentCallback, via its
        // onConsentFormLoaded reference.
        formLoader.zzb(
            zzbo(design, form),
            formListener::onConsentFormLoaded,
            true
        )
    }
}
