/*
 * Defers one of 29 fixed calls until the Runnable is run, carrying three untyped values and an
 * integer mode. run() checks only the mode: each branch casts target, argument and extra to the
 * types that mode expects, then either passes them to a single routine or runs a short sequence of
 * its own. The longer branches cover signal masking, adapter loading with failure reporting,
 * config session store setup, a subscription screen reset, intent handling that completes a task,
 * and request callbacks for uploads, redirects and failures. Nothing is checked when the object is
 * built, so a mode paired with values of the wrong types only fails with ClassCastException when
 * run() executes.
 */
package app.functions

import android.content.Context
import android.content.Intent
import android.os.Trace
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.inmobi.media.Ej
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.el
import com.inmobi.media.hl
import com.inmobi.media.i1_2
import com.inmobi.media.ib_2
import com.inmobi.media.n1_2
import com.inmobi.media.qq
import com.inmobi.media.ub_2
import com.ironsource.adapters.fyber.FyberAdapter
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.s_2

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.impl.e0_2
import io.appmetrica.analytics.impl.y1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.bidmachine.C0_2
import io.bidmachine.DeviceInfo
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.Waterfall
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.u0_2
import io.bidmachine.y0_2

import java.net.URI

import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo

import yads.c06
import yads.en0
import yads.hc2
import yads.jj3
import yads.ju2
import yads.n26
import yads.n53
import yads.nj3
import yads.ok3
import yads.or3
import yads.qj3
import yads.r26
import yads.rj3
import yads.ux2
import yads.wa0
import yads.x8_2
import yads.xi3

import bidmachine.adapter.AdapterHolder
import adapters.AdapterLoader
import adapters.SwitchRunnable
import app.ads.ErrorLogger
import ads.layout.SubscriptionBinding
import callbacks.ActionFunction
import callbacks.ActionFunctionCallback
import app.phonelist.DialogDismissListener
import config.ConfigSession
import uri.callback.UriResultCallback
import cronet.CallbackException
import cronet.CallbackWrapper
import cronet.HttpRequest
import cronet.RedirectInfo
import cronet.RequestUploadSink
import cronet.UploadSink
import cronet.UploadTask
import app.animation.ConfirmDialog
import errors.LoadError
import intents.IntentHandler
import reporting.CrashReporter
import results.Failures
import results.ResultFlags
import signals.SignalMasker
import stores.StoreFactory
import tasks.TaskFactory
import tracing.Tracer

/**
 * All four values are fixed at construction and can be read back; the same instance can be run
 * more than once and repeats the same call each time.
 */
class ActionRunnable(
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    val mode: Int
) : Runnable {

    override fun run() {
        // Any mode outside 0 to 28, negative values included, takes the final else branch.
        when (mode) {
            0 -> el.a(target as hl, argument as ImageView, extra as Pair<*, *>)
            1 -> ib_2.a(target as ib_2, argument as i1_2, extra as Context)
            2 -> ib_2.a(target as ib_2, argument as Ej, extra as Context)
            3 -> n1_2.a(target as n1_2, argument as ActionFunction, extra as ActionFunctionCallback)
            4 -> n1_2.a(target as n1_2, argument as Ej, extra as String)
            5 -> qq.a(target as AdConfig.WebAssetCacheConfig, argument as qq, extra as Context)
            6 -> ub_2.a(target as Ej, argument as ub_2, extra as String)
            7 -> O0.a(target as O0, argument as PluginErrorDetails, extra as String)
            8 -> e0_2.a(target as e0_2, argument as Context, extra as AppMetricaLibraryAdapterConfig)
            9 -> (target as y1_2).b(argument as Context, extra as AppMetricaConfig)
            10 -> AdRequest.n(target as u0_2, argument as MaskedSignals.Builder, extra as SignalMasker)
            11 -> BidMachine.b(target as BidTokenCallback, argument as Context, extra as AdPlacementConfig)
            12 -> {
                target as C0_2
                argument as InitRequest.Builder
                extra as u0_2

                io.bidmachine.u_2.b(target.a)
                // The Ifa field is set on every run of this branch, while the Ifv below is
                // optional.
                argument.setIfa(io.bidmachine.u_2.a(target.a))
                // TextUtils.isEmpty is true for both null and "", so setIfv is skipped in both
                // cases and the builder keeps whatever Ifv it had.
                val ifv = extra.n.c as String?
                if (!TextUtils.isEmpty(ifv)) {
                    argument.setIfv(ifv)
                }
            }
            13 -> {
                target as DeviceInfo
                argument as MaskedSignals.Builder
                extra as SignalMasker
                // Model and HWV are handled independently: each is passed through extra.mask only
                // when it is non-null, and a null value leaves that builder field unset.
                val model = target.getModel()
                ResultFlags.flags
                model?.let {
                    argument.setModel(extra.mask(it))
                }
                target.getHWV()?.let {
                    argument.setHwv(extra.mask(it))
                }
            }
            14 -> {
                target as AdapterLoader
                argument as Context
                extra as AdapterHolder
                try {
                    // The state is set to 2 before load is called, so if load throws before it
                    // changes the state itself, the catch block reads 2.
                    target.state = 2
                    target.load(argument, extra)
                } catch (e: Throwable) {
                    // On any Throwable the steps run in this order: report the crash, track
                    // AdUnitLoadFinish with the wrapped error, track AdUnitLoss with no error,
                    // record STATUS_ERROR for the unit, finish the loader, then schedule the next
                    // step.
                    CrashReporter.report(e)
                    val error = LoadError.of("Exception loading InternalAd object", e)
                    val adUnitData = target.adUnit
                    val config = extra.config
                    config.trackEvent(TrackEventType.AdUnitLoadFinish, adUnitData, target, error)
                    config.trackEvent(TrackEventType.AdUnitLoss, target.adUnit, target, null)
                    config.reportResult(adUnitData, Waterfall.Result.AdUnit.Status.STATUS_ERROR, error)
                    val state = target.state
                    // finish receives true only when the state is nonzero and ErrorLogger rates it
                    // at severity 4 or above; a state of 0 always gives false.
                    target.finish(state != 0 && ErrorLogger.severity(state) >= 4)
                    // The delay is the unit's sleep time when one is set and its value is
                    // non-null, otherwise 0; for example, a sleep time of 500 schedules the next
                    // step with 500L, and a unit with no sleep time schedules it with 0L.
                    val sleepTime = if (adUnitData.hasSleepTimeAfter()) adUnitData.getSleepTimeAfter() else null
                    config.scheduleNext(sleepTime?.value?.toLong() ?: 0L)
                }
            }
            15 -> {
                target as ConfigSession
                argument as String
                extra as TaskFactory

                try {
                    // The store gets its callback before the listener is told about it and before
                    // it is assigned to the session, so the session never holds a store without a
                    // callback.
                    val dataStore = StoreFactory.create(target.source, argument)
                    dataStore.callback = UriResultCallback(target)

                    target.listener?.onStore(dataStore.describe())
                    target.store = dataStore

                    // When settings are enabled, the task factory is submitted right away with a
                    // new UriResultCallback. Otherwise the factory is kept as pendingFactory and
                    // the session is put on its queue.
                    if (target.settings.enabled) {
                        target.executor.submit(extra, target.handler, UriResultCallback(target))
                    } else {
                        target.pendingFactory = extra
                        target.queue.enqueue(target)
                    }
                } catch (e: Throwable) {
                    y0_2.d(e)
                    target.fail(Failures.wrap(e))
                }
            }
            16 -> FyberAdapter.c(target as FyberAdapter, argument as Context, extra as String)
            17 -> {
                target as SubscriptionBinding
                argument as AppCompatActivity
                extra as ConfirmDialog

                com.bumptech.glide.e.o(target.basicCard as ConstraintLayout)
                com.bumptech.glide.e.o(target.plusCard as ConstraintLayout)
                com.bumptech.glide.e.o(target.premiumCard as ConstraintLayout)
                (target.purchaseButton as Button).visibility = View.INVISIBLE
                com.bumptech.glide.e.o(target.tabLayout as TabLayout)
                com.bumptech.glide.e.o(target.infoText as TextView)
                (target.btnOK as Button).apply {
                    // The OK button is relabelled and wired to dismiss extra, the image is
                    // cleared, and the result text is loaded from a string resource through the
                    // activity's resources.
                    text = "Ok"
                    setOnClickListener(DialogDismissListener(extra, 3))
                }
                (target.image as ImageView).setImageBitmap(null)
                val filtersLabelText = argument.resources.getString(2131952297)
                (target.txtResult as TextView).text = filtersLabelText
            }
            18 -> {
                target as IntentHandler
                argument as Intent
                extra as TaskCompletionSource<Any?>

                // The finally block makes sure the task completes with a null result even when
                // handle throws; that exception still propagates out of run().
                try {
                    target.handle(argument)
                } finally {
                    extra.setResult(null)
                }
            }
            19 -> {
                target as UploadSink
                argument as String
                val callback = extra as UploadTask
                // The trace section opened here is closed by exactly one Trace.endSection call,
                // whether the branch returns normally or rethrows.
                Tracer.beginTrace("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor $argument running callback")
                try {
                    val request = (target as RequestUploadSink).request
                    try {
                        // A Throwable from the upload callback is turned into a request failure
                        // wrapped in CallbackException, so it does not escape run().
                        callback.run()
                    } catch (e: Throwable) {
                        request.failWithException(CallbackException("Exception received from UploadDataProvider", e))
                    }
                } catch (e: Throwable) {
                    // Only failures outside the callback reach this point, such as the
                    // RequestUploadSink cast. The section is closed first, any error from closing
                    // it is attached to the original as suppressed, and then the original is
                    // rethrown.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }
            20 -> {
                target as HttpRequest
                argument as String
                extra as RedirectInfo

                // The redirect location is resolved against the current URL, so a current path
                // /a/b with the location c becomes /a/c, and an absolute location replaces it
                // entirely. URI.create throws if the current URL is malformed.
                val resolvedUrl = URI.create(target.currentUrl).resolve(argument).toString()
                target.pendingUrl = resolvedUrl
                // The resolved URL is stored as pending and appended to the URL chain before the
                // state change, so any work run by transitionState already sees it.
                target.urlChain.add(resolvedUrl)

                // The state moves from 2 to 3, passing a SwitchRunnable of mode 18 that carries
                // this request and the redirect info.
                target.transitionState(2, 3, SwitchRunnable(18, target, extra))
            }
            21 -> {
                target as CallbackWrapper
                argument as UrlResponseInfo
                extra as CronetException
                val request = target.request
                try {
                    // Only an Exception from the user's onFailed is caught and reported through
                    // reportCallbackError; an Error propagates and skips the two cleanup steps
                    // below.
                    target.callback.onFailed(request, argument, extra)
                } catch (e: Exception) {
                    HttpRequest.reportCallbackError(request, "onFailed", e)
                }
                target.closeResponse()
                // On the normal path and after a reported Exception, the response is closed and
                // the engine's active request count goes down by one.
                request.engine.activeRequests.decrementAndGet()
            }
            // The remaining modes each pass their three values straight to one routine and add no
            // handling of their own.
            22 -> AnalyticsClient.b(target as Sdk.SDKError.Reason, argument as String, extra as s_2)
            23 -> com.vungle.ads.internal.downloader.i_2.a(
                target as com.vungle.ads.internal.downloader.i_2,
                argument as com.vungle.ads.internal.downloader.l_2,
                extra as com.vungle.ads.internal.downloader.e
            )
            24 -> (target as c06).b(argument as hc2, extra as en0)
            25 -> (target as jj3).a(argument as ju2, extra as nj3)
            26 -> n53.b(target as n53, argument as String, extra as x8_2)
            27 -> ok3.a(target as ok3, argument as r26, extra as n26)
            28 -> or3.a(target as or3, argument as ux2, extra as wa0)
            else -> (target as qj3).a(argument as rj3, extra as xi3)
        }
    }

}
