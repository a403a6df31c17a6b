/*
 * Loads an interstitial ad. It takes an executor and a component from the same ru0.a() result,
 * wraps the request, the interstitial format and a false flag with ob1.a, and combines them with
 * the component's fields into a gq2 graph. It then pulls a jp2 ad from that graph and passes it,
 * with the caller's listener, to the executor inside a UserAgentSuspendLambda; loadAd itself
 * returns nothing.
 */
package ads.loader

import ads.api.LoadRequest
import ads.api.LoadResultListener
import ads_mobile_sdk.a3_2
import ads_mobile_sdk.av2
import ads_mobile_sdk.b_2
import ads_mobile_sdk.dw
import ads_mobile_sdk.gq2
import ads_mobile_sdk.jp2
import ads_mobile_sdk.n90
import ads_mobile_sdk.nj0
import ads_mobile_sdk.np
import ads_mobile_sdk.ob1
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import app.ads.FactoryDefaults
import app.ads.ProviderDefaults
import app.webview.UserAgentSuspendLambda

object AdLoader {
    @JvmStatic
    fun loadAd(adRequest: LoadRequest, adLoadCallback: LoadResultListener) {
        // Both this line and the next cast ru0.a() to sb0, so any other runtime type throws
        // ClassCastException.
        val executor = (ru0.a() as sb0).T2.get() as rf1
        val component = (ru0.a() as sb0).c
        val format = av2.INTERSTITIAL
        val disabled = false
        val requestFactory = ob1.a(adRequest)
        val emptyFactory = FactoryDefaults.empty
        val emptyProvider = nj0(a3_2(emptyFactory, emptyFactory, emptyFactory))
        val wrappedProvider = nj0(b_2(component.v0, 29))
        val formatFactory = ob1.a(format)
        val disabledFactory = ob1.a(disabled)
        // The request is wrapped a second time here, separately from requestFactory.
        val requestMapper = n90(ob1.a(adRequest))
        val settingsProvider = nj0(
            np(component.g1, formatFactory, requestMapper, wrappedProvider, ob1.a(disabled), component.h)
        )
        val defaultProvider = nj0(ProviderDefaults.defaultProvider)
        val loaderProvider = nj0(dw(component.u, defaultProvider, 1))
        // Interstitial ad built from the SDK's component graph
        val graph = gq2(
            component.a3, component.u, requestFactory, emptyProvider, component.t, component.G,
            wrappedProvider, formatFactory, component.d, disabledFactory, settingsProvider, component.d3,
            loaderProvider
        )
        // A graph result of any other type than jp2 throws ClassCastException.
        val ad = nj0(graph).get() as jp2
        executor.a(UserAgentSuspendLambda(ad, adLoadCallback, null, 5))
    }

}
