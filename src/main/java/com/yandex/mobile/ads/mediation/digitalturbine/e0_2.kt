/*
 * Bridges a rewarded-ad mediation API to the Inneractive SDK. loadBidderToken checks a composite
 * id and hands off to g.a. loadRewardedAd applies consent flags, validates the app and slot ids,
 * and starts an asynchronous spot load. The holder in f and the ids in g_2 are set during loading
 * and read by getAdObject, isLoaded and showRewardedAd, so until a load has set them these return
 * null, return false, or do nothing. onInvalidate destroys the spot and clears both fields.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

import android.app.Activity
import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.quarilin.ads.mediation.base.MediatedAdapterInfo
import com.quarilin.ads.mediation.base.MediatedBidderTokenLoadListener
import com.quarilin.ads.mediation.base.MediatedBidderTokenLoader
import com.quarilin.ads.mediation.base.model.MediatedAdObject
import com.quarilin.ads.mediation.base.model.MediatedAdObjectInfo
import com.quarilin.ads.mediation.rewarded.MediatedRewardedAdapter
import com.quarilin.ads.mediation.rewarded.MediatedRewardedAdapterListener
import kotlinx.coroutines.launch

abstract class e0_2 : MediatedRewardedAdapter(), MediatedBidderTokenLoader {
    val a = h()
    val b: b_2 = p_2.c
    val c = n_2()
    val d: dtv = p_2.f.value
    val e = g(dtf(), p_2.a)

    /**
     * Set on each loadRewardedAd call; its a property is what getAdObject reports, showRewardedAd
     * shows and onInvalidate destroys.
     */
    var f: a? = null
    /**
     * Stored even when validation then fails; getAdObject reads its slotId.
     */
    var g_2: DigitalTurbineIdentifiers? = null

    override fun loadBidderToken(
        context: Context,
        params: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Only params exist here, so the reader gets an empty mediation map; a null composite id
        // becomes empty and fails the request.
        val reader = o_2(emptyMap(), params)
        val compositeId = reader.a() ?: ""
        if (compositeId.isEmpty()) {
            listener.onBidderTokenFailedToLoad("composite_id is missing or invalid")
            return
        }
        g.a(e, context, compositeId, listener)
    }

    override fun loadRewardedAd(
        context: Context,
        listener: MediatedRewardedAdapterListener,
        mediationData: Map<String, Any>,
        extras: Map<String, String>
    ) {
        try {
            val reader = o_2(mediationData, extras)

            // as? yields null for an absent or non-Boolean value, so consent is set only when a
            // Boolean is present, and the child flag is set only for true.
            val gdprConsent = mediationData["user_consent"] as? Boolean
            val ageRestricted = mediationData["age_restricted_user"] as? Boolean

            gdprConsent?.let { InneractiveAdManager.setGdprConsent(it) }
            if (ageRestricted == true) {
                InneractiveAdManager.currentAudienceIsAChild()
            }

            val ids = reader.c()
            val appId = ids?.appId
            val slotId = ids?.slotId
            g_2 = ids

            // isNullOrEmpty also covers the case where ids is null.
            if (appId.isNullOrEmpty() || slotId.isNullOrEmpty()) {
                listener.onRewardedAdFailedToLoad(h.a("Digital Turbine SDK requires a valid app_id and slot_id"))
                return
            }

            val spotProvider: dtj = b.a.value
            val holder = com.yandex.mobile.ads.mediation.digitalturbine.a(spotProvider)
            f = holder

            val adListener = x_2(listener, a)
            val request = y_2(context, appId, slotId, reader.b())
            holder.b = adListener
            val spotLoader = dtw(holder, request, adListener)

            // loadSpot runs in a coroutine on spotProvider.a, so this method returns before the
            // load ends, and results reach the caller through adListener.
            spotProvider.a.launch {
                spotProvider.loadSpot(context, appId, spotLoader)
            }
        } catch (e: Throwable) {
            // Any Throwable thrown during setup is reported as a load failure rather than
            // propagated.
            listener.onRewardedAdFailedToLoad(h.a(e.message))
        }
    }

    override fun getAdObject(): MediatedAdObject? {
        val spot = f?.a
        val slotId = g_2?.slotId

        if (spot == null || slotId == null) {
            return null
        }

        val extras = MediatedAdObjectInfo.Builder()
            .setAdUnitId(slotId)
            .build()

        return MediatedAdObject(spot, extras)
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.4.7.1")
            .setNetworkName("digitalturbine")
            .setNetworkSdkVersion("8.4.7.1")
            .build()
    }

    fun isLoaded(): Boolean = f?.a?.isReady() == true

    override fun showRewardedAd(activity: Activity) {
        val inneractiveSpot = f?.a
        val controller = inneractiveSpot?.getSelectedUnitController()

        // Other controller types are not shown, and no callback is made here.
        if (controller is InneractiveFullscreenUnitController) {
            controller.show(activity)
        }
    }

    override fun onInvalidate() {
        // Safe calls make a second invalidate a no-op.
        f?.a?.destroy()
        f?.a = null
        f = null
        g_2 = null
    }
}
