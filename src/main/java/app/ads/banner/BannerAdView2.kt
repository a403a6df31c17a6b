/*
 * Hosts one banner ad view inside a FrameLayout and tracks the load that is in flight so it can be
 * cancelled. A banner can be loaded from an AdRequest or from a raw ad response string. Both load
 * paths first cancel any earlier load, then submit a task to the SDK task runner, then store the
 * load handle in loadingRequest. showBannerAd swaps in a loaded ad and destroyAd tears it down.
 * The minimum size reserves room for adSize only while no ad is shown.
 */
package app.ads.banner

import Q6.AdsEventListener
import Q8.p_2
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.webview.UserAgentSuspendLambda
import ads_mobile_sdk.a3_2
import ads_mobile_sdk.av2
import ads_mobile_sdk.dh
import ads_mobile_sdk.dw
import ads_mobile_sdk.e2_2
import ads_mobile_sdk.g0_2
import ads_mobile_sdk.nj0
import ads_mobile_sdk.nl
import ads_mobile_sdk.np
import ads_mobile_sdk.ob1
import ads_mobile_sdk.rf1
import ads_mobile_sdk.ru0
import ads_mobile_sdk.s_2
import ads_mobile_sdk.sb0
import ads_mobile_sdk.tl
import ads_mobile_sdk.xu0
import ads_mobile_sdk.yo2
import app.ads.a0_2
import app.ads.l0_2
import app.ads.w1_2
import com.ironsource.adapters.admob.banner.AdMobBannerAdListener
import k1.h
import ua.B_2
import ua.D_2
import wa.l_2

class BannerAdView2(context: Context) : FrameLayout(context) {
    @get:MainThread
    var bannerAd: BannerAd? = null

    /**
     * Read as a width in dp from a and a height in dp from b_4.
     */
    var adSize: AdsFlags? = null
    /**
     * Handle of the most recently started load; cancelRequest reads it.
     */
    var loadingRequest: l_2? = null

    fun showBannerAd(ad: BannerAd, activity: Activity?) {
        // Clears any earlier ad view so only the new one stays attached.
        removeAllViews()
        bannerAd = ad
        val size = (ad as tl).b().l()
        val adView = ad.c
        adSize = size
        // bannerAd is already set at this point, so this call resets both minimums to zero.
        updateMinimumSize()
        // The activity goes to the SDK component with s_2.CREATED only when one is given.
        if (activity != null) {
            ((ru0.a() as sb0).E.get() as g0_2).a(activity, s_2.CREATED)
        }
        // A view can have only one parent, and addView throws IllegalStateException for an
        // attached child, so the ad view is first detached from any old parent.
        val parent = adView.parent
        if (parent is ViewGroup) {
            val responseInfo = ad.getResponseInfo().b()
            xu0.c("Banner view provided from $responseInfo already has a parent view. Removing its old parent.", null)
            parent.removeView(adView)
        }
        addView(adView)
    }

    /**
     * Passes the recorded handle to D_2.z wrapped in e2_2. Nothing happens when no load has been
     * recorded.
     */
    fun cancelRequest() {
        loadingRequest?.let {
            D_2.z((ru0.a() as sb0).u.get() as B_2, null, null, e2_2(it, null, 22), 3)
        }
    }

    fun updateMinimumSize() {
        val size = adSize
        if (bannerAd != null) {
            minimumHeight = 0
            minimumWidth = 0
        } else if (size == null) {
            minimumHeight = 0
            minimumWidth = 0
        } else {
            // Worked example: with a=320, b_4=50 and a density of 2.0, the minimums become 640 by
            // 100 pixels, and toInt truncates any fraction.
            minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.b_4.toFloat(),
                context.resources.displayMetrics
            ).toInt()
            minimumWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                size.a.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }
        // Makes the new minimums take effect.
        requestLayout()
    }

    fun destroyAd() {
        val bannerAd = this.bannerAd
        // The field is cleared before updateMinimumSize, so that call reserves adSize room again.
        // The old ad is destroyed last, after its view is detached.
        this.bannerAd = null
        removeAllViews()
        cancelRequest()
        updateMinimumSize()
        bannerAd?.destroy()
    }

    fun loadAd(adRequest: AdRequest, listener: h?) {
        cancelRequest()
        // Both load paths wrap the caller's listener and this view with code 21.
        val eventListener = AdsEventListener(21, listener, this)
        val taskRunner = (ru0.a() as sb0).T2.get() as rf1
        val component = (ru0.a() as sb0).c
        val format = av2.BANNER
        val requestFactory = p_2(component, adRequest, format, false, false, adRequest)
        taskRunner.a(nl(requestFactory, eventListener, this, null))
        // The handle is read from the factory's provider i, after the task has been submitted.
        loadingRequest = (requestFactory.i as l0_2).get() as l_2
    }

    fun loadAdResponse(adResponse: String, listener: AdMobBannerAdListener?) {
        cancelRequest()
        val eventListener = AdsEventListener(21, listener, this)
        val taskRunner = (ru0.a() as sb0).T2.get() as rf1
        val component = (ru0.a() as sb0).c
        val format = av2.BANNER
        val flag = false
        val responseFactory = ob1.a(adResponse)

        // The same absent factory fills all three slots of the triple.
        val absentFactory = a0_2.a
        val tripleFactory = nj0(a3_2(absentFactory, absentFactory, absentFactory))
        val baseProvider = component.v0
        val wrappedFactory = nj0(ads_mobile_sdk.b_2(baseProvider, 29))
        val formatFactory = ob1.a(format)
        val settingsFactory = np(component.g1, formatFactory, absentFactory, wrappedFactory, ob1.a(flag), component.h)
        val settingsProvider = nj0(settingsFactory)
        // This provider goes to the worker factory and is read again afterwards to record the load
        // handle.
        val sharedProvider: l0_2 = nj0(w1_2.v)
        val workerFactory = dw(component.u, sharedProvider, 1)
        val loaderFactory = dh(
            component.D3, component.h3, component.v1,
            responseFactory, component.a3, component.u,
            tripleFactory, component.t, component.G,
            wrappedFactory, formatFactory, component.d,
            settingsProvider, component.I, component.S0,
            nj0(workerFactory), 7
        )
        val loader = nj0(loaderFactory).get() as yo2
        taskRunner.a(UserAgentSuspendLambda(loader, eventListener, null, 4))
        loadingRequest = sharedProvider.get() as l_2
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
