/*
 * Wraps a deferred call as a Runnable. run switches on the kind and casts up to three captured
 * values to the types that call needs, so one object type can be posted for many unrelated
 * actions. Many kinds only forward the values, sometimes reordered, to a static helper. Others do
 * the work inline: wrapping performance metrics, loading an ad view, refreshing a playback item
 * tracker, syncing a surface draw, scheduling a transport event, or applying fallback consent.
 * Only kind 12 uses the extra callback, and any unlisted kind falls to the last helper.
 */
package app.tasks2

import ads_mobile_sdk.k43
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import app.actions.ActionEvent
import app.adhost.AdActionHost
import app.adload.AdError2
import app.adload.AdLoadHelper
import app.adload.AdViewFactory
import app.adload.AdsCallback
import app.adload.AdsRequest
import app.ads.AdsSignalProvider
import app.adunit.AdUnitIdResolver
import app.adviews.ActionSourceView
import app.callbacks.SyncCallback
import app.cct.TransportBackend
import app.compat.ActionRunnable
import app.compat.SurfaceSyncHelper
import app.ads3.AdConsent
import app.events.EventCallback
import app.lists.ItemList
import app.lists.ItemSource
import app.media.MediaCallback
import app.media.MediaPlaybackHandler
import app.media.MediaTask
import app.perf.MetricsReporter
import app.perfmodel.PerfSessionInfo
import app.playback.PlaybackHolder
import app.playback.PlaybackSource
import app.queue.TaskBuffer
import app.render.DrawCallback
import app.schedule.ScheduleCallback
import app.scheduling.EventScheduler
import app.source.PeriodInfo
import app.status.ConsentStatus
import app.store.EventStore
import app.surface.SurfaceSyncSession
import app.surfacecompat.ResultChecks
import app.surfacecompat.SurfaceTransactionHelper
import app.tracking.ItemTracker
import app.tracking.RequestPayload
import app.transactions.TransactionFactory
import app.transport.EventContext
import app.transport.EventPayload
import app.work.ScheduledWork
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.ironsource.B2_2
import com.ironsource.Da_2
import com.ironsource.R9_2
import com.ironsource.S1_2
import com.ironsource.T8_2
import com.ironsource.W2_2
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter
import com.ironsource.ue
import com.renbera.miuithemes.NewDesign
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import io.appmetrica.analytics.idsync.impl.G_2
import io.appmetrica.analytics.idsync.impl.J_2
import kotlin.jvm.internal.w_2

/** Runnable that performs one of several deferred calls, chosen by [kind], on up to three captured values. */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Takes the kind first and a String as the first value, then forwards everything to the
     * primary constructor in field order.
     */
    constructor(kind: Int, first: String?, second: Any?, third: Any?) : this(first, second, third, kind)

    /**
     * Stores scheduler, context and payload as first, second and third for kind 12, and the
     * callback that hears how the scheduling ended.
     */
    constructor(
        scheduler: EventScheduler?,
        context: EventContext?,
        callback: ScheduleCallback?,
        payload: EventPayload?,
    ) : this(scheduler, context, payload, 12) {
        // Set after the primary constructor runs; an instance built any other way keeps a null
        // callback, so kind 12 would then report to no one.
        this.callback = callback
    }

    private var callback: ScheduleCallback? = null

    override fun run() {
        when (kind) {
            // Kinds 0 and 1 hand the captured string, request and adapter unchanged to the Pangle
            // adapters' static helpers.
            0 -> PangleInterstitialAdapter.b(
                first as String?,
                second as PAGInterstitialRequest?,
                third as PangleInterstitialAdapter?,
            )
            1 -> PangleRewardedAdapter.a(
                first as String?,
                second as PAGRewardedRequest?,
                third as PangleRewardedAdapter?,
            )
            2 -> {
                val buffer = first as TaskBuffer
                val handler = second as Handler
                val task = third as Runnable
                // The buffer is cleared on the calling thread before the task is posted, so the
                // clear has already happened when the task runs.
                buffer.entries.clear()
                handler.post(task)
            }
            3 -> SessionManager.b(
                first as SessionManager?,
                second as Context?,
                third as PerfSession?,
            )
            4 -> {
                val reporter = first as MetricsReporter
                val metric = second as GaugeMetric?
                val session = third as PerfSessionInfo?
                val builder = PerfMetric.newBuilder()
                // Kinds 4, 5 and 6 differ only in which metric slot of a fresh PerfMetric builder
                // is filled before the reporter dispatches it with the session.
                builder.setGaugeMetric(metric)
                reporter.dispatch(builder, session)
            }
            5 -> {
                val reporter = first as MetricsReporter
                val metric = second as TraceMetric?
                val session = third as PerfSessionInfo?
                val builder = PerfMetric.newBuilder()
                builder.setTraceMetric(metric)
                reporter.dispatch(builder, session)
            }
            6 -> {
                val reporter = first as MetricsReporter
                val metric = second as NetworkRequestMetric?
                val session = third as PerfSessionInfo?
                val builder = PerfMetric.newBuilder()
                builder.setNetworkRequestMetric(metric)
                reporter.dispatch(builder, session)
            }
            // The consumer stored as the second value is called with the first and third values,
            // in that order.
            7 -> (second as BiConsumer<String?, EventCallback?>).accept(
                first as String?,
                third as EventCallback?,
            )
            8 -> {
                val context = second as Context
                val adUnit = first as String
                val callback = third as AdsCallback?
                val resolved = AdUnitIdResolver.resolve(adUnit)
                AdLoadHelper.load(AdViewFactory.create(context, resolved), callback)
            }
            9 -> {
                val holder = first as PlaybackHolder
                val source = second as ItemSource
                val reading = third as ConsentStatus?
                val collector = holder.collector
                val items = source.items()
                val tracker = collector.tracker
                val handle = collector.handle
                // The tracker always gets a copy of the current items. Head and reading change
                // only for a non-empty list, and then reading must be non-null or the !! throws.
                // With an empty list, the previous head and reading stay.
                tracker.list = ItemList.copyOf(items)
                if (!items.isEmpty()) {
                    tracker.head = items.get(0) as ConsentStatus?
                    tracker.reading = reading!!
                }
                // An already-resolved playing item is kept; only a null one is resolved from the
                // handle, the new list, the head and the period.
                if (tracker.playing == null) {
                    tracker.playing = ItemTracker.resolve(
                        handle,
                        tracker.list as ItemList,
                        tracker.head as ConsentStatus?,
                        tracker.period as PeriodInfo?,
                    )
                }
                // Refresh runs on every call, with a fresh snapshot of the handle.
                tracker.refresh((handle as PlaybackSource).snapshot())
            }
            10 -> {
                val session = first as SurfaceSyncSession
                val surfaceView = second as SurfaceView
                val drawCallback = third as DrawCallback
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                // Nothing happens when the view has no root surface control, such as when it is
                // not attached to a window.
                if (rootSurfaceControl != null) {
                    val group = SurfaceSyncHelper.newSyncGroup()
                    session.syncGroup = group
                    // The root is added to the new group and the result checked before the draw
                    // callback runs, and only then is a new transaction applied to the root.
                    ResultChecks.check(group.add(rootSurfaceControl, SyncCallback(2)))
                    drawCallback.run()
                    SurfaceTransactionHelper.apply(rootSurfaceControl, TransactionFactory.create())
                }
            }
            // Kind 11 passes its three values straight to a static helper.
            11 -> io.appmetrica.analytics.idsync.impl.q_2.a(
                first as J_2?,
                second as io.appmetrica.analytics.idsync.impl.q_2?,
                third as G_2?,
            )
            12 -> {
                val scheduler = first as EventScheduler
                val context = second as EventContext
                val backendName = context.backendName
                val payload = third as EventPayload?
                val logger = EventScheduler.logger
                // Any exception while looking up the backend or scheduling is logged and handed
                // to the callback, so this kind never throws from run.
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // An unregistered backend name is logged, nothing is scheduled and the
                    // callback gets the error.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decorated = (backend as TransportBackend).decorate(payload)
                        val guard = scheduler.guard
                        // The scheduled work wraps scheduler, context and the decorated payload
                        // and runs through the guard. The callback hears null only after
                        // runGuarded returns without throwing.
                        val work = ScheduledWork(scheduler, context, decorated, 3)
                        (guard as EventStore).runGuarded(work)
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
            13 -> {
                val answered = first as w_2
                val activity = second as NewDesign
                val usePrefsOnly = third as ActionRunnable
                // Acts only if c on the first value is false and the activity is neither finishing
                // nor destroyed; otherwise this run does nothing.
                if (!answered.c && !activity.isFinishing && !activity.isDestroyed) {
                    Log.d("adsReq", "UMP не ответил за 6 с — запасное правило")
                    val prefs = NewDesign.prefs
                    // Missing consent information throws UninitializedPropertyAccessException
                    // before any ads load. Otherwise fallback consent is applied, ads load, and
                    // the action is invoked last.
                    AdConsent.applyFallbackConsent(
                        activity,
                        prefs,
                        activity.consentInformation ?: throw UninitializedPropertyAccessException("consentInformation"),
                    )
                    activity.loadAds()
                    usePrefsOnly.invoke()
                }
            }
            // Kinds 14 to 18 forward to media helpers and event dispatchers with the values in
            // their stored order.
            14 -> Util.c(
                first as MediaCallback?,
                second as MediaPlaybackHandler?,
                third as MediaTask?,
            )
            15 -> Util.a(
                first as MediaPlaybackHandler?,
                second as Runnable?,
                third,
            )
            16 -> AudioRendererEventListener.EventDispatcher.h(
                first as AudioRendererEventListener.EventDispatcher?,
                second as Format?,
                third as DecoderReuseEvaluation?,
            )
            17 -> DrmSessionEventListener.EventDispatcher.e(
                first as DrmSessionEventListener.EventDispatcher?,
                second as DrmSessionEventListener?,
                third as Exception?,
            )
            18 -> MediaSourceEventListener.EventDispatcher.e(
                first as MediaSourceEventListener.EventDispatcher?,
                second as MediaSourceEventListener?,
                third as MediaLoadData?,
            )
            19 -> {
                val sdk = first as k43
                val params = second as HashMap<String, Any?>
                val context = third as Context?
                val signals = sdk.f_2
                val map = HashMap<String, Any?>()
                // Signals from every provider go into a fresh map that is then merged into params,
                // so a signal key replaces an existing param of the same name.
                for (provider in signals.a as Set<AdsSignalProvider>) {
                    provider.addSignals(map)
                }
                params.putAll(map)
                // The f and ctx entries are written after sdk.a returns, so they are absent during
                // that call and replace any same-named signal afterwards.
                sdk.a(params)
                params["f"] = "q"
                params["ctx"] = context
            }
            20 -> {
                val source = first as ActionSourceView
                val event = second as ActionEvent
                val error = third as AdError2?
                val listener = source.listener
                // Kinds 20 to 22 deliver only when the listener or full-screen ad is present; a
                // null one drops the event without error.
                if (listener != null) {
                    listener.onAction(source, event, error)
                }
            }
            21 -> {
                val host = first as AdActionHost
                val event = second as ActionEvent
                val error = third as AdError2?
                val ad = host.fullScreenAd
                if (ad != null) {
                    ad.onActionEvent(host, event, error)
                }
            }
            22 -> {
                val host = first as AdActionHost
                val request = second as AdsRequest?
                val payload = third as RequestPayload?
                val ad = host.fullScreenAd
                if (ad != null) {
                    ad.onRequest(host, request, payload)
                }
            }
            // Kinds 23 to 26 forward their values in stored order to static helpers.
            23 -> B2_2.T(
                first as B2_2?,
                second as View?,
                third as FrameLayout.LayoutParams?,
            )
            24 -> Da_2.f(
                first as LevelPlayAdInfo?,
                second as LevelPlayAdError?,
                third as Da_2?,
            )
            25 -> R9_2.b(
                first as ue?,
                second as InitListener?,
                third as ue?,
            )
            26 -> R9_2.c(
                first as InitRequest?,
                second as Context?,
                third as InitListener?,
            )
            // Kinds 27 and 28 pass the second value before the first.
            27 -> S1_2.c.b(
                second as S1_2?,
                first as String?,
                third as S1_2.d?,
            )
            28 -> T8_2.d(
                second as T8_2?,
                first as String?,
                third as LevelPlayImpressionDataListener?,
            )
            else -> W2_2.a.i(
                first as W2_2?,
                second as View?,
                third as View?,
            )
        }
    }
}
