/*
 * Builds an ad loader for av2.REWARDED from objects held by the shared component that ru0.a()
 * returns. load takes most gq2 constructor arguments from that component's field c and adds the
 * request, wrapped fixed values and a signal token. It then reads the loader back from nj0, joins
 * it with the nullable callback in a UserAgentSuspendLambda, and passes that to the component's T2
 * entry through rf1.a as its last step.
 */
package app.ads5

import ads_mobile_sdk.a3_2
import ads_mobile_sdk.av2
import ads_mobile_sdk.b_2
import ads_mobile_sdk.dw
import ads_mobile_sdk.fq2
import ads_mobile_sdk.gq2
import ads_mobile_sdk.n90
import ads_mobile_sdk.nj0
import ads_mobile_sdk.np
import ads_mobile_sdk.ob1
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import app.ads.AdConfigUtils
import app.ads.AdDefaults
import app.adload.AdLoadCallback
import app.adload.AdRequest
import app.webview.UserAgentSuspendLambda

object RewardedAdLoader2 {
    fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback?) {
        // Both lookups cast ru0.a() to sb0, and this one also casts the T2 value to rf1, so a
        // component of any other type throws ClassCastException here.
        val adRendererFactoryProvider: rf1 = (ru0.a() as sb0).T2.get() as rf1

        val adResponseValidator = (ru0.a() as sb0).c

        val av = av2.REWARDED

        val defaultFactory = AdDefaults.factory
        val settingsProvider = nj0(a3_2(defaultFactory, defaultFactory, defaultFactory))
        val configProvider = nj0(b_2(adResponseValidator.v0, 29))

        val adView = ob1.a(av)
        val flagFactory = ob1.a(false)
        // The same adRequest is wrapped twice, once through n90 for np and once more below for
        // gq2.
        val requestProvider = n90(ob1.a(adRequest))
        val requestComponentProvider = nj0(
            np(adResponseValidator.g1, adView, requestProvider, configProvider, ob1.a(false), adResponseValidator.h)
        )
        val adRequestFactory = ob1.a(adRequest)
        val str = AdConfigUtils.SIGNAL_TOKEN_TWO
        val signalProvider = nj0(dw(adResponseValidator.u, nj0(str), 1))


        val fq2 = gq2(
            adResponseValidator.a3,
            adResponseValidator.u,
            settingsProvider,
            adResponseValidator.t,
            adResponseValidator.G,
            configProvider,
            adView,
            adResponseValidator.d,
            flagFactory,
            requestComponentProvider,
            adRequestFactory,
            adResponseValidator.f3,
            signalProvider,
            0
        )

        val loaderProvider = nj0(fq2)
        // The value from the provider is cast to fq2 before use, so a different type throws here
        // rather than later inside UserAgentSuspendLambda.
        val loader: fq2 = loaderProvider.get() as fq2

        val ad = UserAgentSuspendLambda(
            loader,
            adLoadCallback
        )
        adRendererFactoryProvider.a(ad)
    }
}
