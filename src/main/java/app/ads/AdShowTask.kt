/*
 * Sends a show call to the mediation ad object that matches kind. Kinds 0 to 2 read the ad from a
 * ko1 adapter. Kind 3, kind 4 and any other value read it from a ly2 adapter and make the call
 * while holding that adapter's monitor. Each branch casts the adapter and the owner to fixed
 * classes, so a kind that does not fit their runtime types throws ClassCastException before
 * anything is shown.
 */
package app.ads

import ads_mobile_sdk.di1
import ads_mobile_sdk.gh
import ads_mobile_sdk.ko1
import ads_mobile_sdk.ly2
import ads_mobile_sdk.ow2
import ads_mobile_sdk.q61
import ads_mobile_sdk.sx2
import ads_mobile_sdk.xi1
import ads_mobile_sdk.yh
import android.content.Context
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd

/**
 * Shows the loaded full-screen ad held by [adapter]. [kind] selects the adapter type,
 * the owner type and the ad format; the owner supplies the context to show it in.
 */
class AdShowTask(
    val adapter: q61,
    val owner: AdFormatController,
    val kind: Int,
) : AdTask {
    /**
     * Nothing is returned. Exceptions from the casts or from showAd propagate to whoever calls
     * run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val adapter = adapter as ko1
                val owner = owner as di1
                // The context is owner.d.b() when that is non-null, otherwise owner.c. Every
                // branch uses this fallback, reading e and d instead for the ow2 and sx2 owners.
                val context: Context =
                    (owner.d.b() ?: owner.c)
                (adapter.d as MediationInterstitialAd).showAd(context)
            }

            1 -> {
                val adapter = adapter as ko1
                val owner = owner as gh
                val context: Context =
                    (owner.d.b() ?: owner.c)
                (adapter.f as MediationAppOpenAd).showAd(context)
            }

            // Kinds 2 and 3 both show a MediationRewardedAd, but through different adapter classes
            // and fields: e here, f in kind 3.
            2 -> {
                val adapter = adapter as ko1
                val owner = owner as ow2
                val context: Context =
                    (owner.e.b() ?: owner.d)
                (adapter.e as MediationRewardedAd).showAd(context)
            }

            3 -> {
                val adapter = adapter as ly2
                val owner = owner as sx2
                val context: Context =
                    (owner.e.b() ?: owner.d)

                val lock = adapter
                // Holding the adapter's lock makes reading the ad field and calling showAd
                // exclusive with any other code that synchronizes on the same adapter object.
                synchronized(lock) {
                    (adapter.f as MediationRewardedAd)
                        .showAd(context)
                }
            }

            4 -> {
                val adapter = adapter as ly2
                val owner = owner as xi1
                val context: Context =
                    (owner.d.b() ?: owner.c)

                val lock = adapter
                synchronized(lock) {
                    (adapter.e as MediationInterstitialAd)
                        .showAd(context)
                }
            }

            else -> {
                // Every kind other than 0 to 4, negative values included, ends up here and is
                // shown as an app-open ad.
                val adapter = adapter as ly2
                val owner = owner as yh
                val context: Context =
                    (owner.d.b() ?: owner.c)

                val lock = adapter
                synchronized(lock) {
                    (adapter.g as MediationAppOpenAd)
                        .showAd(context)
                }
            }
        }
    }
}
