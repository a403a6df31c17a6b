/*
 * Creates a mediation adapter from a class name by reflection and wraps it in one of three wrapper
 * types. The RTB flag, the request type and the interfaces the instance implements choose the
 * wrapper. Any failure, from loading through construction, yields null.
 */
package app.ads

import ads_mobile_sdk.av2
import ads_mobile_sdk.ko1
import ads_mobile_sdk.ly2
import ads_mobile_sdk.z42
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.MediationAdapter
import com.google.android.gms.ads.mediation.MediationBannerAdapter
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter
import com.google.android.gms.ads.mediation.MediationNativeAdapter
import com.google.android.gms.ads.mediation.rtb.RtbAdapter

object AdapterFactory {

    // A legacy mediation adapter is only wrapped when skipMediationAdapter is false.
    fun createAdapter(
        adapterClassName: String,
        isRTB: Boolean = false,
        skipMediationAdapter: Boolean = false,
        requestType: av2 = av2.UNKNOWN
    ): AdapterWrapper? {
        try {
            // Needs a no-argument constructor; a missing or inaccessible one throws and ends in
            // the null return.
            val adapterCls = Class.forName(adapterClassName).getDeclaredConstructor().newInstance()

            return when{
                isRTB && adapterCls is RtbAdapter -> ly2(adapterCls)
                // For non-RTB, a legacy wrapper also needs the interface that matches requestType,
                // e.g. BANNER with only MediationInterstitialAdapter falls through to the Adapter
                // check; an RTB request with a non-RtbAdapter gives null.
                !isRTB-> when{
                    adapterCls is MediationAdapter
                            && ((requestType == av2.BANNER && adapterCls is MediationBannerAdapter)
                            || (requestType == av2.INTERSTITIAL && adapterCls is MediationInterstitialAdapter)
                            || (requestType == av2.NATIVE && adapterCls is MediationNativeAdapter))
                        && !skipMediationAdapter -> z42(adapterCls)
                    adapterCls is Adapter -> ko1(adapterCls)
                    else -> null
                }
                else -> null
            }
        } catch (e: Exception){}
        // Reached only after an exception, which is swallowed.
        return null
    }
}
