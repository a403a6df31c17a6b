// Stand-in for the internals of Google's User Messaging Platform that the app's code names:
// zzj, the consent information (no consent required, ads may be requested, privacy options
// offered in GDPR regions), zza, the SDK's entry, and zzbq, whose consent and
// privacy options forms call the app back at once with no error; zzbo, zzcz: called members only.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentFormListener

class zzj private constructor() : ConsentInformation {
    override val consentStatus: Int
        get() = ConsentInformation.ConsentStatus.NOT_REQUIRED

    // Privacy options are offered where GDPR applies: the device's region (its default locale)
    // in the EEA, the UK or Switzerland.
    override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
        get() = if (java.util.Locale.getDefault().country in GDPR_REGIONS)
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

    override fun canRequestAds(): Boolean = true

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    companion object {
        @JvmField
        val instance = zzj()

        private val GDPR_REGIONS = ("AT BE BG HR CY CZ DK EE FI FR DE GR HU IS IE IT LV LI LT LU MT NL " +
            "NO PL PT RO SK SI ES SE GB CH").split(" ")
    }
}

class zza private constructor() {
    fun zzb(): zzj = zzj.instance

    fun zzc(): zzbq = zzbq.instance

    fun zzd(): zza = this

    companion object {
        private val instance = zza()

        @JvmStatic
        fun zza(context: Context): zza = instance
    }
}

class zzbq private constructor() {
    /** Shows the privacy options form: there is none to show, so the form closes with no error. */
    fun zze(activity: Activity, listener: ConsentFormListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormLoaded(null) }
    }

    /** Loads the consent form: there is none to load, so the load ends with no error. */
    fun zzb(request: zzbo, listener: ConsentFormListener, flag: Boolean) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormLoaded(null) }
    }

    companion object {
        @JvmField
        val instance = zzbq()
    }
}

class zzbo(val activity: Activity, val listener: ConsentFormListener)

object zzcz {
    fun zza() {}
}
