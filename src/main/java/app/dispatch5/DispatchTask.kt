/*
 * Runs one deferred action, chosen by the integer kind, after casting the stored target and
 * payload to the types that action expects. Most kinds pass both objects straight to a static
 * method on another class. Three kinds do their own work: kind 0 registers an in-app messaging
 * experiment with the updater's tracker, kind 28 runs an SDK start-up sequence against a Context,
 * and any other unmatched kind copies the device model and hardware version into an init request
 * builder. The instance holds nothing but its three constructor values.
 */
package app.dispatch5

import experiments.ExperimentException
import experiments.ExperimentInfo
import support.Defaults
import support.SdkFlags
import executors.ExecutorWrapper
import app.ads.core.AppScope
import app.ads.core.InitBlock
import app.ads.core.UniqueCategoriesCallback
import app.util.MiscUtils
import callbacks.Callback
import logging.Logger2
import tasks.CoroutineLauncher
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.util.Log
import android.view.WindowInsets
import android.widget.RelativeLayout
import com.google.firebase.inappmessaging.ExperimentPayloadProto.ExperimentPayload
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Ai
import com.inmobi.media.Bi
import com.inmobi.media.Ej
import com.inmobi.media.J3_2
import com.inmobi.media.Pm
import com.inmobi.media.Vl
import com.inmobi.media.Wk
import com.inmobi.media.X1_2
import com.inmobi.media.f3_2
import com.inmobi.media.k6_2
import com.inmobi.media.n1_2
import com.inmobi.media.nl
import com.inmobi.media.o2_2
import com.inmobi.media.p2_2
import com.inmobi.media.s3_2
import com.inmobi.media.sm
import com.inmobi.media.xd
import io.appmetrica.analytics.impl.Ag
import io.appmetrica.analytics.impl.M9_2
import io.appmetrica.analytics.impl.O0
import io.appmetrica.analytics.impl.Pa
import io.appmetrica.analytics.impl.Ub
import io.appmetrica.analytics.impl.Y_2
import io.appmetrica.analytics.impl.qd
import io.appmetrica.analytics.impl.sg
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.A0_2
import io.bidmachine.AdRequest
import io.bidmachine.D0_2
import io.bidmachine.Debugger
import io.bidmachine.DeviceInfo
import io.bidmachine.K0
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.X_2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.RequestExtension
import io.bidmachine.u0_2
import io.bidmachine.y0_2
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind, target and payload must agree: a pairing of the wrong types fails with ClassCastException
 * at the cast inside run, not when the object is built.
 */
class DispatchTask(val kind: Int, val target: Any, val payload: Any) : Runnable {
    override fun run() {
        // Casts to Map<*, *> or List<*> check only the raw type, so element types are never
        // verified here.
        when (kind) {
            0 -> {
                val updater = target as ExperimentUpdater
                val experimentPayload = payload as ExperimentPayload
                try {
                    y0_2.k("Updating active experiment: " + experimentPayload.toString())
                    val tracker = updater.tracker
                    val defaults = ExperimentInfo.defaults
                    val experimentId = experimentPayload.experimentId
                    val variantId = experimentPayload.variantId
                    val triggerEvent = experimentPayload.triggerEvent
                    val experimentStartTimeMillis = experimentPayload.experimentStartTimeMillis
                    // The start time comes as epoch milliseconds and is wrapped in a Date for the
                    // ExperimentInfo constructor.
                    val date = Date(experimentStartTimeMillis)
                    val triggerTimeoutMillis = experimentPayload.triggerTimeoutMillis
                    val timeToLiveMillis = experimentPayload.timeToLiveMillis
                    val info = ExperimentInfo(experimentId, variantId, triggerEvent, date, triggerTimeoutMillis,
                        timeToLiveMillis)
                    // If this or any later step throws ExperimentException, the catch logs the
                    // message and the branch ends without rethrowing or retrying.
                    tracker.ensureAnalyticsAvailable()
                    // Validation runs on the full map, trigger event included. The copy handed to
                    // the tracker omits that entry.
                    ExperimentInfo.validate(info.toStringMap())
                    val list = ArrayList<ExperimentInfo>()
                    val map = info.toStringMap()
                    // With triggerEvent removed, the ExperimentInfo rebuilt from the map carries
                    // every field except the trigger event.
                    map.remove("triggerEvent")
                    list.add(ExperimentInfo.fromMap(map))
                    // The list passed here always holds exactly one experiment.
                    tracker.addExperiments(list)
                } catch (e: ExperimentException) {
                    Log.e("FIAM.Headless",
                        "Unable to set experiment as active with ABT, missing analytics?\n" + e.message)
                }
            }
            // Kinds 1 to 27 forward the pair unchanged. Kinds 4 to 9, 13 to 15, 16 and 17, and 20
            // and 21 reach same-named overloads, which Kotlin selects by the payload's cast type.
            1 -> Bi.a(target as Callback, payload as Ai)
            2 -> Ej.d(target as Ej, payload as String)
            3 -> J3_2.a(target as s3_2, payload as J3_2)
            4 -> Pm.a(target as Pm, payload as AdMetaInfo)
            5 -> Pm.a(target as Pm, payload as String)
            6 -> Pm.a(target as Pm, payload as Map<*, *>)
            7 -> Pm.a(target as Pm, payload as InMobiAdRequestStatus)
            8 -> Pm.a(target as Pm, payload as sm)
            9 -> Pm.a(target as Pm, payload as o2_2)
            10 -> Vl.a(target as Intent, payload as Context)
            11 -> Wk.a(target as nl, payload as Bitmap)
            12 -> X1_2.a(target as Context, payload as X1_2)
            13 -> k6_2.b(target as WindowInsets, payload as Context)
            14 -> k6_2.a(target as Int, payload as Context)
            15 -> k6_2.a(target as Map<*, *>, payload as Context)
            16 -> n1_2.a(target as n1_2, payload as Ej)
            17 -> n1_2.a(target as n1_2, payload as sm)
            18 -> p2_2.a(target as p2_2, payload as RelativeLayout)
            19 -> xd.a(target as f3_2, payload as xd)
            20 -> M9_2.a(target as sg, payload as Ag)
            21 -> M9_2.a(target as M9_2, payload as sg)
            22 -> O0.a(target as O0, payload as PluginErrorDetails)
            23 -> Pa.a(target as sg, payload as Pa)
            24 -> Ub.a(target as Ub, payload as Y_2)
            25 -> qd.a(target as qd, payload as List<*>)
            26 -> AdRequest.b(target as u0_2, payload as RequestExtension.Builder)
            27 -> SessionManager.a(target as SessionManager, payload as Context)
            28 -> {
                val sdk = target as u0_2
                val ctx = payload as Context
                try {
                    // Every step below shares this one try block. A throw at any step skips all
                    // later steps, including network registration and the coroutine launch, and is
                    // only logged.
                    Debugger.setup(ctx)
                    val pstore = sdk.f
                    val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
                    pstore.categoriesCallback = UniqueCategoriesCallback(sp)
                    val rl = sdk.k
                    val srl = PreferenceManager.getDefaultSharedPreferences(ctx)
                    // The listener is registered first. Then rl.c runs once for each of the first
                    // seven entries of K0.g against the same preferences, so K0.g must hold at
                    // least seven entries.
                    srl.registerOnSharedPreferenceChangeListener(rl.d as A0_2)
                    val keys = K0.g
                    for (i in 0 until 7) rl.c(srl, keys[i])
                    val networkState = sdk.n
                    // compareAndSet from false to true lets only the first run of kind 28 schedule
                    // the X_2 task. Later runs see true and skip scheduling, since nothing here
                    // resets the flag.
                    if ((networkState.started as AtomicBoolean).compareAndSet(false, true)) {
                        val provider = y0_2.a()
                        val task = X_2(1, ctx, networkState)
                        val wrapper = provider as ExecutorWrapper
                        // Catching here, rather than in the outer try, stops a scheduling failure
                        // from skipping the remaining start-up steps.
                        try {
                            wrapper.executor.execute(task)
                        } catch (e: Throwable) {
                            // execution failures are ignored
                        }
                    }
                    val ss = sdk.C
                    val stateCfg = ss.c
                    // A null ss.c throws NullPointerException here. The outer catch logs it, and
                    // every later step is skipped.
                    Objects.requireNonNull(stateCfg)
                    val listener = D0_2(stateCfg, 0)
                    ss.a(listener)
                    // A z of 0 means unset. z is taken from the stored first-launch value, or,
                    // when none is stored, from the current clock, which is then saved. Example:
                    // nothing stored and the clock at T sets z to T and writes T; a later start
                    // with z at 0 reads T back unchanged.
                    if (sdk.z == 0L) {
                        val prefs = MiscUtils.getBidMachinePrefs(ctx)
                        val first = Defaults.readLong(prefs, "first_app_launch_ms", 0L)
                        sdk.z = if (first != 0L) first else
                            System.currentTimeMillis().also {
                                Defaults.writeLong(prefs, "first_app_launch_ms", it)
                            }
                    }
                    // sdk.r is initialized before the core networks are registered, and
                    // registration happens before the asynchronous network initialization is
                    // requested.
                    sdk.r.initialize(ctx)
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(ctx, null)
                    sdk.i()
                    sdk.C.c()
                    val scope = AppScope.scope
                    Logger2.log("BidMachine", "Init Kt")
                    // The coroutine is launched last, so it starts only after every synchronous
                    // step above has returned without throwing.
                    CoroutineLauncher.launch(AppScope.scope, null, null, InitBlock(2, null), 3)
                } catch (e: Throwable) {
                    Logger2.error(e)
                }
            }
            else -> {
                // Every kind not matched above, including negative values and values over 28,
                // lands here and must carry a DeviceInfo and an InitRequest.Builder.
                val di = target as DeviceInfo
                val builder = payload as InitRequest.Builder
                val model = di.getModel()
                val flag = SdkFlags.value
                // A null model or hardware version leaves that builder field unset instead of
                // passing null to its setter.
                if (model != null) builder.setModel(model)
                val hwv = di.getHWV()
                if (hwv != null) builder.setHwv(hwv)
            }
        }
    }
}
