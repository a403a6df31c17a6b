/*
 * Connects the mediation layer to a GAM interstitial, a GAM rewarded ad or an MRAID creative,
 * chosen by adFormat. For the GAM formats, loadAd checks the required parameters and finds an ad
 * already reserved in the GamSession for the NetworkAdUnit. It then attaches a GamAdListener
 * through a weak reference and reports success; MRAID hands the creative to AdLoadRunnable on the
 * UI thread. The fields listener and adObject carry this state into showAd, which checks it and
 * posts display to the main thread, and into release, which disposes it. loadAd must run before
 * showAd.
 */
package ads.mediation.gam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import io.bidmachine.AdProcessCallback
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import io.bidmachine.V_2
import io.bidmachine.iab.mraid.MraidActivity

import java.lang.ref.WeakReference

import callbacks.AdCallbackWrapper
import cleanup.CleanupTask
import core.AdError
import core.LogTarget
import runtime.bridge.DispatchRunnable
import app.adcontrol.AdDispatchTask
import errors.MraidError
import gamcore.GamHelper
import loading.AdLoadRunnable
import mediation.BaseCallback
import mediation.BaseParams
import mediation.FullscreenCallback
import mediation.MediationAdapter
import mediation.MediationParams
import mraid.InterstitialType
import mraid.LogMessage
import mraid.MraidController
import mraid.MraidLogger
import params.MraidParams
import state.StateOrdinals
import threading.HandlerConfig
import threading.UiThread
import tracking.MraidAdProcessor
import util.Logger2
import util.MainThreadPoster

// adFormat selects the GAM interstitial, the GAM rewarded or the MRAID fullscreen implementation
class MediationAdAdapter(
    val config: Any?,
    val adFormat: Int
) :
    MediationAdapter() {

    /**
     * Holds the GamAdListener for the two GAM formats and is read as an MraidController for MRAID;
     * processNative does not set it itself but passes this adapter to AdLoadRunnable.
     */
    var listener: Any? = null
    /**
     * The ad object from loading: InternalRewardedAd for rewarded, BannerThemesStore for
     * interstitial, or the MraidAdProcessor when the MRAID creative was preprocessed.
     */
    var adObject: Any? = null

    /**
     * Every format casts the callback to FullscreenCallback; the MRAID branch uses the context
     * provider but not the network ad unit.
     */
    override fun loadAd(
        contextProvider: ContextProvider,
        callback: BaseCallback,
        params: BaseParams,
        adUnitMapping: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        when (adFormat) {
            REWARDED -> {
                val videoCallback: FullscreenCallback = callback as FullscreenCallback
                processVideo(videoCallback, adUnitMapping, networkAdUnit)
            }
            INTERSTITIAL -> {
                val bannerCallback: FullscreenCallback = callback as FullscreenCallback
                processBanner(bannerCallback, adUnitMapping, networkAdUnit)
            }
            else -> {
                val nativeCallback: FullscreenCallback = callback as FullscreenCallback
                processNative(contextProvider, nativeCallback, adUnitMapping)
            }
        }
    }

    override fun showAd(
        contextProvider: ContextProvider,
        callback: FullscreenCallback,
        rendererConfig: RendererConfiguration
    ) {
        when (adFormat) {
            REWARDED -> processVideoShow(contextProvider, callback)
            INTERSTITIAL -> processInterstitialShow(contextProvider, callback)
            else -> processMraidShow(contextProvider, callback)
        }
    }

    /**
     * Only the GAM formats destroy their ad here; MRAID resources are handled in release.
     */
    override fun destroy() {
        when (adFormat) {
            REWARDED -> {
                val rewarded: InternalRewardedAd? = adObject as InternalRewardedAd?
                rewarded?.destroy()
            }
            INTERSTITIAL -> {
                val interstitial: BannerThemesStore? = adObject as BannerThemesStore?
                interstitial?.destroy()
            }
            else -> {
            }
        }
    }

    override fun release() {
        when (adFormat) {
            REWARDED -> {
                listener = null
                val videoReleaseAd: InternalRewardedAd? = adObject as InternalRewardedAd?
                if (videoReleaseAd != null) {
                    val videoState: Int = videoReleaseAd.state
                    // dispose gets true only for a nonzero state whose StateOrdinals ordinal is at
                    // least 4; state 0 short-circuits before ordinal is called.
                    videoReleaseAd.dispose(videoState != 0 && StateOrdinals.ordinal(videoState) >= 4)
                    adObject = null
                }
            }
            INTERSTITIAL -> {
                listener = null
                val bannerAd: BannerThemesStore? = adObject as BannerThemesStore?
                if (bannerAd != null) {
                    val bannerState: Int = bannerAd.state
                    bannerAd.dispose(bannerState != 0 && StateOrdinals.ordinal(bannerState) >= 4)
                    adObject = null
                }
            }
            else -> {
                // With a processor, cleanup is posted as a CleanupTask. Without one, the
                // MraidController held in listener is destroyed, and any throwable from that is
                // logged rather than propagated.
                val nativeAdProcessor: MraidAdProcessor? = adObject as MraidAdProcessor?
                if (nativeAdProcessor != null) {
                    val nativeRunnable = DispatchRunnable(this, 4)
                    val handlerFlags = HandlerConfig.flags
                    // Looper.myLooper() is null on a thread with no looper, so the handler falls
                    // back to the main looper.
                    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
                    MainThreadPoster.post(CleanupTask(nativeAdProcessor, nativeRunnable, handler, 2))
                    adObject = null
                } else {
                    try {
                        val mraidController: MraidController? = listener as MraidController?
                        mraidController?.destroy()
                    } catch (e: Throwable) {
                        Logger2.logThrowable(e)
                    }
                    listener = null
                }
            }
        }
    }

    private fun processNative(
        contextProvider: ContextProvider,
        nativeCallback: FullscreenCallback,
        adUnitMapping: MediationParams
    ) {
        val mraidParams = MraidParams(adUnitMapping)
        // An invalid parameter set ends the load here, and isValid is the only thing that receives
        // the callback.
        if (mraidParams.isValid(nativeCallback)) {
            // checkNotNull throws IllegalStateException if the creative markup is null even though
            // isValid passed.
            var creativeAdm: String = checkNotNull(mraidParams.creativeAdm)
            val applicationContext: Context = contextProvider.applicationContext
            // The processor is stored in adObject before it rewrites the creative, which makes
            // release take the CleanupTask branch for this load.
            if (mraidParams.useAdProcessor) {
                val adProcessor = MraidAdProcessor(false)
                adObject = adProcessor
                creativeAdm = adProcessor.processCreative(creativeAdm)
            }
            // The creative, rewritten or not, is loaded on the UI thread by AdLoadRunnable, which
            // also receives this adapter.
            UiThread.runOnUi(AdLoadRunnable(this, mraidParams, applicationContext, nativeCallback, creativeAdm, 5))
        }
    }

    private fun processVideo(
        videoCallback: FullscreenCallback,
        adUnitMapping: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        val adUnitId = adUnitMapping.getString("ad_unit_id")
        val score = adUnitMapping.getString("score")
        val price = adUnitMapping.getString("price")
        // All three values are required, and TextUtils.isEmpty treats null and an empty string
        // alike. Only the first missing name is reported before returning: with both score and
        // price absent, the error names score.
        if (TextUtils.isEmpty(adUnitId)) {
            val adError: AdError = AdError.missingParameter("ad_unit_id")
            (videoCallback as AdCallbackWrapper).onLoadFailed(adError)
            return
        }
        if (TextUtils.isEmpty(score)) {
            val scoreError: AdError = AdError.missingParameter("score")
            (videoCallback as AdCallbackWrapper).onLoadFailed(scoreError)
            return
        }
        if (TextUtils.isEmpty(price)) {
            val priceError: AdError = AdError.missingParameter("price")
            (videoCallback as AdCallbackWrapper).onLoadFailed(priceError)
            return
        }
        // Stored before the lookup, so the failure paths below report through this listener and
        // release can still clear it.
        val videoListener = GamAdListener(videoCallback, this)
        listener = videoListener
        val gamHelper = config as GamHelper
        // The ad is not created here; it must already be reserved in the session for this
        // NetworkAdUnit.
        val videoAd = (gamHelper.session as GamSession).findAd(networkAdUnit)
        if (videoAd == null) {
            Logger2.log(gamHelper.target as LogTarget, AdUnitLogMessage(networkAdUnit, 1))
            val nullAdError: AdError = AdError.fromMessage("Can't find reserved GAMAd by NetworkAdUnit")
            GamHelper.fail(videoListener, null, nullAdError)
            return
        }
        // A reserved ad of the other GAM type fails here, and the found object is passed to fail
        // along with the error.
        if (videoAd !is InternalRewardedAd) {
            val typeError: AdError = AdError.fromMessage("InternalGAM object has an incompatible ad type")
            GamHelper.fail(videoListener, videoAd, typeError)
            return
        }
        // The ad keeps only a weak reference, so the strong reference in listener is what keeps
        // the listener reachable until release nulls it.
        videoAd.listenerRef = WeakReference(videoListener)
        // Set before load success is reported, so a showAd that follows that report finds the ad.
        adObject = videoAd
        ((videoCallback as V_2).c as AdProcessCallback).processLoadSuccess()
    }

    /**
     * Same validation and lookup as processVideo, but used for INTERSTITIAL, expecting a
     * BannerThemesStore and logging with code 2.
     */
    private fun processBanner(
        bannerCallback: FullscreenCallback,
        adUnitMapping: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        val adUnitId = adUnitMapping.getString("ad_unit_id")
        val score = adUnitMapping.getString("score")
        val price = adUnitMapping.getString("price")
        if (TextUtils.isEmpty(adUnitId)) {
            val adError: AdError = AdError.missingParameter("ad_unit_id")
            (bannerCallback as AdCallbackWrapper).onLoadFailed(adError)
            return
        }
        if (TextUtils.isEmpty(score)) {
            val scoreError: AdError = AdError.missingParameter("score")
            (bannerCallback as AdCallbackWrapper).onLoadFailed(scoreError)
            return
        }
        if (TextUtils.isEmpty(price)) {
            val priceError: AdError = AdError.missingParameter("price")
            (bannerCallback as AdCallbackWrapper).onLoadFailed(priceError)
            return
        }
        val bannerListener = GamAdListener(bannerCallback, this)
        listener = bannerListener
        val gamHelper = config as GamHelper
        val bannerAd = (gamHelper.session as GamSession).findAd(networkAdUnit)
        if (bannerAd == null) {
            Logger2.log(gamHelper.target as LogTarget, AdUnitLogMessage(networkAdUnit, 2))
            val nullAdError: AdError = AdError.fromMessage("Can't find reserved GAMAd by NetworkAdUnit")
            GamHelper.fail(bannerListener, null, nullAdError)
            return
        }
        if (bannerAd !is BannerThemesStore) {
            val typeError: AdError = AdError.fromMessage("InternalGAM object has an incompatible ad type")
            GamHelper.fail(bannerListener, bannerAd, typeError)
            return
        }
        bannerAd.listenerRef = WeakReference(bannerListener)
        adObject = bannerAd
        ((bannerCallback as V_2).c as AdProcessCallback).processLoadSuccess()
    }

    /**
     * Checks run in a fixed order: activity, ad object, expiry, loaded state, then listener. Each
     * failure reports processShowFail on the wrapped callback and returns.
     */
    private fun processVideoShow(
        contextProvider: ContextProvider,
        videoCallback: FullscreenCallback
    ) {
        val activity: Activity? = contextProvider.activity
        if (activity == null) {
            val activityError: AdError = AdError.fromMessage("Activity is null")
            ((videoCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(activityError)
            return
        }
        val rewardedAd: InternalRewardedAd? = adObject as InternalRewardedAd?
        if (rewardedAd == null) {
            val rewardedError: AdError = AdError.fromMessage("InternalGAM rewarded object is null")
            ((videoCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(rewardedError)
            return
        }
        // State 6 is tested before the state != 3 test, so an expired ad gets its own message
        // rather than the general not-loaded one.
        if (rewardedAd.state == 6) {
            val expiredError: AdError = AdError.fromMessage("InternalGAM rewarded object is expired")
            ((videoCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(expiredError)
            return
        }
        if (rewardedAd.state != 3) {
            val notLoadedError: AdError = AdError.fromMessage("InternalGAM rewarded object not loaded")
            ((videoCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(notLoadedError)
            return
        }
        val rewardedListener: GamAdListener? = listener as GamAdListener?
        if (rewardedListener == null) {
            val listenerError: AdError = AdError.fromMessage("InternalGAM rewarded listener is null")
            ((videoCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(listenerError)
            return
        }
        // Display itself is posted to the main thread as an AdDispatchTask holding the ad, the
        // activity and the listener.
        MainThreadPoster.post(AdDispatchTask(rewardedAd, activity, rewardedListener))
    }

    /**
     * Mirrors processVideoShow for the BannerThemesStore held by the interstitial format, with the
     * same state 6 and state 3 checks.
     */
    private fun processInterstitialShow(
        contextProvider: ContextProvider,
        interstitialCallback: FullscreenCallback
    ) {
        val activity: Activity? = contextProvider.activity
        if (activity == null) {
            val activityError: AdError = AdError.fromMessage("Activity is null")
            ((interstitialCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(activityError)
            return
        }
        val interstitialAd: BannerThemesStore? = adObject as BannerThemesStore?
        if (interstitialAd == null) {
            val interstitialError: AdError = AdError.fromMessage("InternalGAM interstitial object is null")
            ((interstitialCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(interstitialError)
            return
        }
        if (interstitialAd.state == 6) {
            val expiredError: AdError = AdError.fromMessage("InternalGAM interstitial object is expired")
            ((interstitialCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(expiredError)
            return
        }
        if (interstitialAd.state != 3) {
            val notLoadedError: AdError = AdError.fromMessage("InternalGAM interstitial object not loaded")
            ((interstitialCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(notLoadedError)
            return
        }
        val interstitialListener: GamAdListener? = listener as GamAdListener?
        if (interstitialListener == null) {
            val listenerError: AdError = AdError.fromMessage("InternalGAM interstitial listener is null")
            ((interstitialCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(listenerError)
            return
        }
        MainThreadPoster.post(AdDispatchTask(interstitialAd, activity, interstitialListener))
    }

    private fun processMraidShow(
        contextProvider: ContextProvider,
        mraidCallback: FullscreenCallback
    ) {
        // The controller must exist, be loaded, hold content and not yet be shown; each failed
        // check is reported to the mediation callback.
        val mraidController: MraidController? = listener as MraidController?
        if (mraidController == null) {
            val nullError: AdError = AdError.fromMessage("MRAID fullscreen object is null")
            ((mraidCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(nullError)
            return
        }
        if (!mraidController.loaded || mraidController.content == null) {
            val notReadyError: AdError = AdError.fromMessage("MRAID fullscreen object is not ready")
            ((mraidCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(notReadyError)
            return
        }
        if (mraidController.shown.get()) {
            val alreadyShownError: AdError = AdError.fromMessage("MRAID fullscreen object is already was shown")
            ((mraidCallback as AdCallbackWrapper).processCallback as AdProcessCallback).processShowFail(alreadyShownError)
            return
        }
        val context: Context? = contextProvider.context
        // config is read as InterstitialType here, whereas the GAM paths read it as GamHelper, so
        // what config holds depends on adFormat.
        val interstitialType = config as InterstitialType
        val pendingControllers = MraidActivity.g
        val interstitialId = mraidController.id
        // From here on, failures go to the controller through notifyShowFailed rather than to the
        // mediation callback.
        if (context == null) {
            MraidLogger.error(
                "MraidActivity",
                LogMessage(arrayOf<Any?>(), 1, "Context is null during showing MraidActivity")
            )
            mraidController.notifyShowFailed(MraidError(2, "Context is null during showing MraidActivity"))
            return
        }
        try {
            // The controller is put into MraidActivity.g, before startActivity, under the same id
            // that is sent as the InterstitialId extra. If any throwable occurs, the catch block
            // removes that entry again.
            MraidActivity.g.put(interstitialId, mraidController)
            val intent: Intent = com.bumptech.glide.f.b(context, MraidActivity::class.java)
            intent.putExtra("InterstitialId", interstitialId)
            intent.putExtra("InterstitialType", interstitialType)
            context.startActivity(intent)
        } catch (e: Throwable) {
            MraidLogger.error("MraidActivity", com.unity3d.ads.core.domain.adquality.a(e, 1))
            mraidController.notifyShowFailed(MraidError.fromThrowable("Exception during showing MraidActivity", e))
            MraidActivity.g.remove(interstitialId)
        }
    }

    companion object {
        /**
         * Any other adFormat value selects the MRAID path in loadAd, showAd and release.
         */
        private const val INTERSTITIAL = 0
        private const val REWARDED = 1
    }
}
