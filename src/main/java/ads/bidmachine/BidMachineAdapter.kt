/*
 * Loads a BidMachine network ad from mediation parameters. loadAd validates the parameters, picks
 * the visibility source from the ad type, optionally rewrites the markup through an MRAID helper
 * and posts a TaskRunnable to do the rendering. An MRAID helper, once created, is kept so that
 * pause and destroy can hand it to main-thread tasks. Without a helper, destroy tears down the
 * view directly. The finished flag lets only the first renderer configuration reach the view.
 */
package ads.bidmachine

import actions.ActionRunner
import adcore.BannerLoadTask
import adcore.Logger2
import adcore.MainThreadPoster
import adtasks.AdLoadHelper
import adtypes.AdsFlags
import mraid.MraidView
import android.os.Handler
import android.os.Looper
import callbacks.AdCallbackHolder
import cleanup.MraidCleanupTask
import ads.dispatch.TaskRunnable
import io.bidmachine.AdProcessCallback
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import mediation.AdCallback
import mediation.AdLoadCallback
import mediation.AdRequestParams
import mediation.MediatedAd
import mediation.MediationParams
import mraid.MraidHelper
import mraid.MraidTask
import tasks.IndexedTask

/**
 * Network ad that renders BidMachine ad markup, passing it through [MraidHelper] when MRAID is enabled.
 */
class BidMachineAdapter : MediatedAd() {
    private var adObject: MraidView? = null
    private var mraidHelper: MraidHelper? = null
    private val finished = AtomicBoolean(false)

    override fun loadAd(
        contextProvider: ContextProvider,
        callback: AdCallback,
        requestParams: AdRequestParams,
        unifiedMediationParams: MediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        // Both casts throw ClassCastException if the callback does not implement AdLoadCallback
        // and AdCallbackHolder.
        val adCallback = callback as AdLoadCallback
        val params = BidMachineParams(unifiedMediationParams)
        // When validate returns false, nothing is loaded and no helper is created.
        if (params.validate(adCallback)) {
            // This throws IllegalStateException if adm is still null after validation.
            val adm = checkNotNull(params.adm)
            val callbacks = adCallback as AdCallbackHolder
            (callbacks.processCallback as AdProcessCallback).setVisibilitySource(
                if (params.adType === AdsFlags.FullLoad) BannerLoadTask.BidMachine else BannerLoadTask.All
            )
            val context = contextProvider.getApplicationContext()
            // The helper is stored before the markup is prepared, so pause and destroy later take
            // the MRAID path. Without mraid, the raw adm is used unchanged.
            val admV = if (params.mraid) MraidHelper(true).also { mraidHelper = it }.prepareMarkup(adm) else adm
            AdLoadHelper.post(TaskRunnable(params, adCallback, this, context, admV, 4))
        }
    }

    override fun destroy() {
        val helper = mraidHelper
        if (helper != null) {
            // The cleanup task gets a Handler on this thread's looper, or on the main looper when
            // this thread has none. Clearing adObject is left to the lambda, and the return skips
            // the direct destroy.
            MainThreadPoster.post(MraidCleanupTask(helper, { adObject = null }, Handler(Looper.myLooper() ?: Looper.getMainLooper()), 2))
            mraidHelper = null
            return
        }
        try {
            adObject?.destroy()
        } catch (e: Throwable) {
            Logger2.logError(e)
        }
        adObject = null
    }

    override fun pause() {
        val helper = mraidHelper
        // compareAndSet lets only the first pause post an MraidTask while paused stays true.
        if (helper != null && helper.paused.compareAndSet(false, true)) {
            MainThreadPoster.post(MraidTask(helper, 2))
        }
    }

    override fun setMuted(muted: Boolean) {
        // Muting is not applied here; it is posted for later through AdLoadHelper.
        AdLoadHelper.post(IndexedTask(6, this, muted))
    }

    override fun onRendererConfigured(rendererConfiguration: RendererConfiguration) {
        // The flag is used up even when adObject is null, so a later configuration is ignored.
        if (finished.compareAndSet(false, true)) {
            adObject?.applyConfiguration(rendererConfiguration)
        }
    }
}
