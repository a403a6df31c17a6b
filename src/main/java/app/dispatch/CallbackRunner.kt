/*
 * Packs up to four captured values with an integer selector, so that one Runnable type can carry
 * many different deferred calls. run() casts the values to the types the chosen branch expects and
 * then either forwards them to a static helper or runs inline logic. The inline branches cover
 * three jobs: kind 1 releases an audio track and counts down a shared release executor, kind 8
 * turns an ad click URI into an outcome reported through AdsCallback, and kind 9 triggers a
 * one-time feed preload. The values must be given in the order the branch expects, or a
 * ClassCastException is thrown when run() executes rather than at construction.
 */
package app.dispatch

import app.dispatch3.CallbackDispatcher
import app.dispatch4.DispatchTask
import app.tasks2.DispatchRunnable
import app.ads.AdManager
import app.ads3.FeedScrollListener
import app.net.AdViewFactory
import app.net.AdsCallback
import app.net.AdOutcome
import app.net.UrlCleaner
import app.net.BannerThemesStore
import app.audio.AudioTrackInfo
import app.audio.HomeCarousel
import app.runtime.ValueHolder
import app.functions.ActionFunction
import com.inmobi.media.ub_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ae
import com.ironsource.Fa_2
import com.ironsource.Ge
import com.ironsource.L2_2
import com.ironsource.W0_2
import com.ironsource.Xc
import com.ironsource.Za_2
import com.ironsource.adapters.fyber.interstitial.FyberInterstitialAdapter
import com.ironsource.adapters.fyber.rewarded.FyberRewardedAdapter
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.f3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.mbridge.msdk.config.component.load.LoadCpt
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.internal.t2_2
import com.yandex.mobile.ads.feed.FeedAd
import io.appmetrica.analytics.impl.I0_2
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import yads.bc0
import yads.gb0
import yads.gp
import yads.hq4
import yads.iu
import yads.nj3
import yads.qb1
import yads.qj3
import yads.rj3
import yads.sa_2
import yads.wb1
import yads.wt
import yads.x8_2
import yads.xi3
import yads.yd4
import java.io.File
import kotlin.jvm.internal.A_2

/** Runs one of several deferred calls, chosen by [kind], on up to four captured values. */
class CallbackRunner(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {
    /**
     * All casting happens here, so a type mismatch surfaces on whichever thread runs this
     * Runnable, not where it was built.
     */
    override fun run() {
        when (kind) {
        // Forwarding branches such as this one pass first to fourth in order, so the constructor
        // position of each value decides which parameter it fills.
        0 -> LevelPlayNativeAd.b(first as LevelPlayNativeAd, second as AdapterNativeAdData, third as AdapterNativeAdViewBinder, fourth as AdInfo)
        1 -> {
            val audioTrack = first as AudioTrack
            val session = second as CallbackDispatcher?
            val handler = third as Handler
            val handle = fourth as AudioTrackInfo
            // The finally block makes sure the session notification and the counter decrement
            // still happen if flush or release throws.
            try { audioTrack.flush(); audioTrack.release() } finally {
                // The notification is skipped when no session was captured or when the handler's
                // looper thread is no longer alive.
                if (session != null && handler.looper.thread.isAlive) handler.post(DispatchTask(3, session, handle))
                // The last pending release shuts the shared executor down
                synchronized(HomeCarousel.releaseLock) { if (--HomeCarousel.pendingReleaseCount == 0) { HomeCarousel.releaseExecutor.shutdown(); HomeCarousel.releaseExecutor = null } }
            }
        }
        2 -> MediaSourceEventListener.EventDispatcher.b(first as MediaSourceEventListener.EventDispatcher, second as MediaSourceEventListener, third as MediaSource.MediaPeriodId, fourth as MediaLoadData)
        3 -> Fa_2.b(first as Fa_2, second as L2_2, third as f3_2, fourth as Long)
        4 -> Ge.p(first as Ge, second as Context, third as Ae, fourth as Ge.b)
        5 -> Za_2.k(first as Xc, second as LevelPlayReward, third as String, fourth as W0_2)
        6 -> LoadCpt.h(first as LoadCpt, second as String, third as com.mbridge.msdk.config.component.load.model.a, fourth as com.mbridge.msdk.config.component.base.b_2)
        7 -> WeiCpt.i(first as WeiCpt, second as com.mbridge.msdk.config.component.wei.model.a, third as ComponentWebView, fourth as com.mbridge.msdk.config.component.base.b_2)
        8 -> {
            // The same FAILED outcome is reported on every path that cannot open the URL.
            val failed = AdOutcome.FAILED
            val host = first as com.bumptech.glide.h
            val context = second as Context
            val uriIn = third as Uri
            val callback = fourth as AdsCallback
                var url: String? = uriIn.toString()
                // An empty string from the URI fails at once, before any normalization.
                if (url.isNullOrEmpty()) callback.execute(failed) else {
                    val applicationContext = context.applicationContext
                    val normalizedUrl = UrlCleaner.normalize(url)
                    // UrlCleaner.normalize returning null or empty also fails. Later steps work on
                    // the normalized form.
                    if (normalizedUrl.isNullOrEmpty()) callback.execute(failed) else {
                        // "bmcp" carries "_"-separated flags: "lraw" opens the URL directly, "rcp" drops "bmcp" from it first
                        val flags = runCatching { AdViewFactory.parseUri(normalizedUrl) }.getOrNull()?.getQueryParameter("bmcp")
                            ?.let { it.split("_").filterNot { part -> part.isBlank() }.toSet() }
                            ?: emptySet()
                        // With bmcp=lraw_rcp the flags are {lraw, rcp}. With bmcp=lraw__rcp the
                        // blank middle part is dropped, giving the same set. When lraw is absent,
                        // the URL either goes to a new single-thread executor as a kind-8
                        // DispatchRunnable, or it is passed to BannerThemesStore.open. That
                        // executor is shut down right after submitting, so its thread ends once
                        // the one task finishes.
                        if (flags.contains("lraw")) {
                            // With rcp, the query is cleared and every parameter except bmcp is
                            // copied back. For example, a?x=1&bmcp=lraw_rcp becomes a?x=1. If
                            // parsing fails, url stays unchanged.
                            url = if (flags.contains("rcp")) runCatching { AdViewFactory.parseUri(url) }.getOrNull()?.let { uri ->
                                listOf("bmcp").takeIf { it.isNotEmpty() }?.let { keys ->
                                    uri.buildUpon().clearQuery().also { builder -> AdViewFactory.copyQueryExcept(builder, uri, keys) }.build()
                                } ?: uri
                            }?.toString() ?: url else url
                            // A URL that cannot be parsed again is reported as FAILED instead of
                            // launching an intent.
                            val uri = runCatching { url?.let { AdViewFactory.parseUri(it) } }.getOrNull()
                            if (uri == null) callback.execute(failed) else runCatching {
                                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                                // from a context that is not an Activity.
                                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                // OPENED is reported only after startActivity returns. Any
                                // exception, such as no activity able to handle the intent, leads
                                // to FAILED.
                                callback.execute(AdOutcome.OPENED)
                            }.getOrElse { callback.execute(failed) }
                        } else if (AdViewFactory.requiresBackgroundOpen(normalizedUrl)) Executors.newSingleThreadExecutor()
                            .apply { execute(DispatchRunnable(8, normalizedUrl, applicationContext, callback)); shutdown() }
                        else BannerThemesStore.open(AdViewFactory.createOpenRequest(applicationContext, normalizedUrl), callback)
                    }
                }
        }
        9 -> {
            val flag = first as Ref.BooleanRef
            val recycler = second as RecyclerView
            val listener = third as FeedScrollListener
            val feedAd = fourth as FeedAd
            // The shared BooleanRef makes sure the preload runs at most once, even if several
            // scroll callbacks pass the check. Nothing happens until the RecyclerView has an
            // adapter.
            if (!flag.element && recycler.adapter != null && AdManager.shouldPreload(recycler)) {
                // The flag is set and the listener removed before preloadAd, so later scroll
                // events neither re-enter this branch nor trigger a second preload.
                flag.element = true
                recycler.removeOnScrollListener(listener)
                feedAd.preloadAd()
            }
        }
        10 -> ub_2.a(first as ub_2, second as String, third as String, fourth as String)
        11 -> I0_2.a(first as I0_2, second as String, third as String, fourth as String)
        12 -> O0.a(first as O0, second as String, third as String, fourth as PluginErrorDetails)
        13 -> InMobiSdk.a(first as Context, second as String, third as JSONObject, fourth as SdkInitializationListener)
        14 -> FyberInterstitialAdapter.b(first as InterstitialAdListener, second as FyberInterstitialAdapter, third as String, fourth as String)
        15 -> FyberRewardedAdapter.c(first as RewardedVideoAdListener, second as FyberRewardedAdapter, third as String, fourth as String)
        16 -> IronSourceNativeAdAdapter.a(first as IronSourceNativeAdAdapter, second as JSONObject, third as NativeAdSmashListener, fourth as String)
        17 -> t2_2.a(first as t2_2, second as Context, third as String, fourth as ValueHolder)
        18 -> gp.a(first as gp, second as String, third as A_2, fourth as ActionFunction)
        19 -> iu.a(first as iu, second as String, third as x8_2, fourth as bc0)
        20 -> (first as qj3).a(second as rj3, third as nj3, fourth as xi3)
        21 -> sa_2.a(first as yd4, second as String, third as Map<String, String>, fourth as hq4)
        22 -> wb1.a(first as A_2, second as wb1, third as String, fourth as qb1)
        23 -> wt.a(first as wt, second as String, third as x8_2, fourth as gb0)
        // Kind 24 and the else branch both call c_2.a but with differently typed arguments in a
        // different order, so each resolves to a separate overload. Every kind above 24 lands in
        // the else branch.
        24 -> c_2.a(first as File, second as c_2, third as com.vungle.ads.internal.downloader.l_2, fourth as com.vungle.ads.internal.load.i_2)
        else -> c_2.a(first as com.vungle.ads.internal.downloader.l_2, second as com.vungle.ads.internal.load.i_2, third as c_2, fourth as com.vungle.ads.internal.downloader.c_2)
        }
    }
}
