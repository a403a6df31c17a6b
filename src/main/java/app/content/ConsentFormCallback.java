/*
 * When the consent form reports that it has loaded, the stored form and the shared NewDesign.prefs
 * are passed to AdConsent.applyUmpConsent; the formError argument is not read.
 */
package app.content;

import app.ads3.AdConsent;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.renbera.miuithemes.NewDesign;

import consent.ConsentError;
import consent.ConsentFormListener;

public final class ConsentFormCallback implements ConsentFormListener {
    public final zzj consentForm;

    public ConsentFormCallback(zzj consentForm) {
        this.consentForm = consentForm;
    }

    @Override
    public final void onConsentFormLoaded(ConsentError formError) {
        AdConsent.INSTANCE.applyUmpConsent(NewDesign.prefs, consentForm);
    }
}
