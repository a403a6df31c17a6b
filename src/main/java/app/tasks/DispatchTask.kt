/*
 * A single Runnable that holds many unrelated deferred actions and picks one by the integer kind.
 * In most kinds, target holds the object being acted on and payload holds the argument or the task
 * to run. Callers build an instance with one of the constructors and hand it to a handler,
 * executor, connection callback or view animator, which later calls run. Some kinds queue work
 * behind a service binding, count down to a completion task, drain a serial queue or run a batch
 * of dispatcher tasks. Kind 9 and the default branch overwrite payload with the task in progress,
 * and toString reports this for kinds 9 and 22.
 */
package app.tasks

import adapters.ListenerAdapter
import adshow.ShowListenerHolder
import aidl.HsdpService
import aidl.HsdpServiceProxy
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.DeadObjectException
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import binding.BoundServiceConnection
import checks.MainThreadCheck
import com.google.android.gms.internal.playcore_hsdp.zza
import com.google.android.gms.internal.playcore_hsdp.zzc
import com.iab.omid.library.appodeal.adsession.AdSessionConfiguration
import com.iab.omid.library.appodeal.adsession.AdSessionContext
import com.iab.omid.library.appodeal.adsession.CreativeType
import com.iab.omid.library.appodeal.adsession.ImpressionType
import com.iab.omid.library.appodeal.adsession.Owner
import com.iab.omid.library.appodeal.adsession.Partner
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.YourTheme
import com.renbera.miuithemes.category.ContentListViewImage
import concurrent.SequentialExecutor
import config.AdConfig2
import kotlin.coroutines.EmptyCoroutineContext
import core.AppContext
import countdown.CompletionTask
import app.ads.AdCloseAction
import dispatch.EventProcessor
import errors.ErrorCode
import errors.ErrorReporter
import events.Event
import executors.ExecutorThread
import failure.FailureProvider
import app.contentsync.ThemeFiles
import futures.FutureCallbackAdapter
import helpers.ToStrings
import io.bidmachine.AdProcessCallback
import io.bidmachine.iab.vast.processor.VastAd
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlinx.coroutines.handleCoroutineException
import jobs.JobEntry
import jobs.JobQueue
import limits.DispatchSupport
import limits.LimitedTaskDispatcher
import loading.LoadingPanel
import logging.DebugLog
import measurement.HtmlOmSessionTracker
import measurement.OmSdk
import measurement.OmSessionTracker
import model.ServiceVersion
import org.json.JSONObject
import player.VastView
import preconditions.Checks
import reporting.ExceptionLogger
import app.design.ResumeRunnable
import scheduling.ScheduledTaskRunner
import dialogs.AdUnitIdResolver
import services.HsdpClient
import services.ServiceConnectionManager
import startup.FirstDrawTracker
import threading.MainThread
import tracking.HtmlAdSessionTracker
import ui.DrawListener
import app.collections.MenuUtils
import values.ValueNode
import vast.VastError
import vast.VastMode
import video.VideoPlayer

/**
 * Each branch casts target and payload to the types its kind expects. If the kind does not match
 * the stored objects, run fails with ClassCastException.
 */
class DispatchTask : Runnable {

    /**
     * Selects the branch in run and the text form in toString. It is fixed when the instance is
     * built.
     */
    @JvmField
    val kind : Int
    /**
     * Usually the object the action works on, such as a tracker, queue, executor or dispatcher.
     * For kind 5 it is the countdown counter, and for kind 20 it is the WebView.
     */
    @JvmField
    val target: Any?
    @JvmField
    var payload : Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        // General form. The caller chooses the kind and must pass both objects in the roles that
        // kind's branch expects, since the roles differ between kinds.
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Same as the general form but with payload first. The kind still comes from the caller.
     */
    constructor(payload: Any?, target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Countdown form for kind 5. The counter starts at count, and the completion task runs once a
     * run has brought the counter to zero or below.
     */
    constructor(count: Int, onComplete: CompletionTask?) {
        this.kind = 5
        this.payload = onComplete
        this.target = AtomicInteger(count)
    }

    /**
     * Builds a kind 1 show-failure task. The holder becomes payload and the error becomes target.
     */
    constructor(view: VastView?, holder: ShowListenerHolder?, error: VastError?) {
        this.kind = 1
        this.payload = holder
        this.target = error
    }

    /**
     * Builds the kind 9 worker for a serial executor. Payload starts as null and is filled with
     * each task while that task runs.
     */
    constructor(sequentialExecutor: SequentialExecutor?) {
        this.kind = 9
        this.target = sequentialExecutor
        this.payload = null
    }

    /**
     * Every branch reads target and payload through casts. Only the default branch and kind 9
     * write payload.
     */
    override fun run() {
        when(kind) {
            0-> {
                //IgniteAuthenticationComponent
                val component = target as IgniteAuthenticationComponent
                // The version falls back to a not-available ServiceVersion with an empty string in
                // two cases: when the service is unavailable, and when the version call or the
                // JSON parse fails. Either way, serviceVersion is always assigned before the
                // callback is posted.
                val result: ServiceVersion?
                if (component.isServiceAvailable()) {
                    result = try {
                        val version: String = component.igniteService.version()
                        val versionObject = JSONObject(version)
                        MenuUtils.toServiceVersion(versionObject)
                    } catch (exception: Exception) {
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, exception)
                        val msg = "%s: resolveIgniteServiceVersion : unable to resolve version : %s"
                        DebugLog.log(
                            msg,
                            "IgniteAuthenticationComponent",
                            exception.toString()
                        )
                        ServiceVersion(false, "")
                    }
                } else {
                    result = ServiceVersion(false, "")
                }
                component.serviceVersion = result
                // The callback is posted through the main-thread handler after the field is set,
                // so it runs on that thread and reads the new version.
                MainThread.handler.post(payload as VersionCallback)
            }
            // Kind 1 does nothing when no holder was stored. Otherwise it passes the stored error,
            // which may be null, to the show-failure method of the callback wrapped by the
            // holder's listener.
            1-> {
                (payload as ShowListenerHolder?)?.let { popup ->
                    val vastError = target as VastError?
                    val adCallback = popup.listener
                    val showError = vastError
                    ((adCallback as ListenerAdapter).callback as AdProcessCallback).processShowFail(showError)
                }
            }
            // Kind 2 forwards the view, the VastAd payload and the holder's options to the
            // holder's listener. This happens only while the view still has a listener holder.
            2-> {
                val component = target as VastView
                component.listenerHolder?.let { holder ->
                    val ad = payload as VastAd?
                    (holder.listener as io.bidmachine.iab.vast.activity.f)
                        .d(
                            component,
                            ad,
                            holder.options)
                }
            }
            // Kind 3 wraps the payload error in a new VastError with code 5 and a message naming
            // the holder's mode and the original error. It then hands that error and the view to
            // the listener. Nothing happens when the holder is gone.
            3-> {
                val component = target as VastView
                component.listenerHolder?.let { holder ->
                    val error = payload as VastError?
                    val listener = holder.listener as io.bidmachine.iab.vast.activity.f
                    val message = "Error loading video after showing with " + (holder.mode as VastMode?) + " - " + error
                    listener
                        .l(
                            listener.x,
                            component,
                            VastError(5, message)
                        )
                }
            }
            // Kind 4 is the body of an executor thread. The thread policy is set before the
            // payload runs, so the policy covers the whole task.
            4-> {
                val executor = target as ExecutorThread
                if (executor.preventNetworkOperations) {
                    // With the flag set, any network access on this thread ends the process
                    // through the policy's death penalty.
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                // Throwables from the task are caught, and they are logged under the tag only when
                // that level is enabled. Either way, the thread keeps running.
                try {
                    (payload as Runnable).run()
                } catch (t: Throwable) {
                    if (Log.isLoggable("GlideExecutor", 6)) Log.e("GlideExecutor",
                        "Request threw uncaught throwable",
                        t
                    )
                }
            }
            // Example: with a count of 3, the runs leave 2, then 1, then 0. The third run reaches
            // 0 and runs the task. A count of 0 or below runs the task on the first call.
            5-> {
                // runs the action once the countdown reaches zero
                if ((target as AtomicInteger).decrementAndGet() <= 0) { (payload as CompletionTask).run() }
            }
            // Kind 6 passes the stored event to its processor.
            6 -> {
                (target as EventProcessor).process(payload as Event)
            }
            // Kind 7 opens an HTML display session only when the partner has been set and the
            // tracker has no session yet. A repeated run therefore does not start a second
            // session.
            7-> {
                //OM
                val delegate = target as HtmlOmSessionTracker
                try {
                    val partner: Partner? = OmSdk.partner
                    if (partner != null && (delegate.adSession == null)) {
                        val adSessionConfiguration: AdSessionConfiguration? =
                            AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.HTML_DISPLAY,
                                ImpressionType.BEGIN_TO_RENDER,
                                Owner.NATIVE,
                                Owner.NATIVE,
                                false
                            )

                        // The payload must be the WebView that renders the creative. Both trailing
                        // string arguments are empty.
                        val adSessionContext: AdSessionContext? =
                            AdSessionContext.createHtmlAdSessionContext(
                                partner,
                                payload as WebView,
                                "",
                                ""
                            )

                        delegate.startSession(adSessionConfiguration, adSessionContext)
                    }
                } catch (e2: Throwable) {
                    // Any throwable from creating the session is logged and swallowed, so the
                    // calling thread carries on.
                    ExceptionLogger.log(e2)
                }
            }

            // Kind 8 attaches the view to an existing session. Without a session, only a weak
            // reference is kept in adViewRef, so the tracker does not keep the view alive.
            8-> {
                val webView = payload as ViewGroup?
                try {
                    val tracker = target as OmSessionTracker
                    val adSession = tracker.adSession
                    if (adSession != null) {
                        adSession.registerAdView(webView)
                        OmSessionTracker.logEvent("registerAdView")
                    } else {
                        tracker.adViewRef = WeakReference(webView)
                    }
                } catch (th: Throwable) {
                    ExceptionLogger.log(th)
                }
            }

            // Kind 9 drains the serial executor's queue. If an Error escapes a task, the state is
            // reset to IDLE under the queue lock before the Error is rethrown. This way a later
            // worker is not turned away by a stale RUNNING state.
            9-> try {
                calledByExecutor()
            } catch (e1: Error) {
                synchronized((target as SequentialExecutor).queue) {
                    (target as SequentialExecutor).state = 1
                }
                throw e1
            }
            // Kind 10 handles the first draw. It checks that it runs on the main thread, records
            // the draw globally and on the owner, removes the payload listener from the owner
            // view's tree observer so it fires no more, and drops the owner's stored callbacks.
            10-> {
                val tracker = FirstDrawTracker.getInstance()
                MainThreadCheck.verify()
                tracker.firstDrawDone.set(true)
                val owner = target as DrawListener
                owner.state.drawn = true
                val view = owner.view
                val listener = payload as DrawListener
                view.viewTreeObserver.removeOnDrawListener(listener)
                owner.state.callbacks.clear()
            }
            // Kind 11 hides the loading overlay. removeView is attempted only when the view is
            // attached, and a RuntimeException from the window manager is logged. loadingView is
            // cleared in every case.
            11-> {
                val panel = payload as LoadingPanel
                val view = target as View
                Log.i("HsdpLoadingPanel", "hideLoading")
                try {
                    if (view.parent != null) {
                        (panel.windowManager as WindowManager).removeView(view)
                    }
                } catch (e: RuntimeException) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e)
                }
                panel.loadingView = null
            }
            // Kind 12 runs the target task against the bound service. It runs the task at once
            // when a service is bound and no bind is in progress. It queues the task when a bind
            // is in progress. When there is neither a service nor a bind, it queues the task and
            // starts a new bind.
            12-> {
                val serviceConnectionManager = payload as ServiceConnectionManager
                val runnable = target as Runnable
                if (serviceConnectionManager.boundService != null || serviceConnectionManager.binding) {
                    if (serviceConnectionManager.binding) {
                        if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                            Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.")
                        }
                        // Access to the queue is synchronized on the list because kind 13 drains
                        // it from the connection callback.
                        synchronized(serviceConnectionManager.pendingTasks) {
                            serviceConnectionManager.pendingTasks.add(runnable)
                        }
                    } else {
                        runnable.run()
                        return
                    }
                } else {
                    if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                        Log.i("ServiceConnMgrImpl", "Initiate binding to the service.")
                    }
                    // The task is queued before bindService is called, so the connection branch
                    // finds it when it drains the queue.
                    synchronized(serviceConnectionManager.pendingTasks) {
                        serviceConnectionManager.pendingTasks.add(runnable)
                    }
                    // Binding is marked before the call. A second request made while this bind is
                    // pending is then queued instead of starting another bind.
                    val connection = BoundServiceConnection(serviceConnectionManager, 1)
                    serviceConnectionManager.connection = connection
                    serviceConnectionManager.binding = true
                    val bindResult = serviceConnectionManager.context.bindService(
                        serviceConnectionManager.serviceIntent,
                        connection,
                        65
                    )
                    // When the bind is refused, the flag is cleared so the next request tries
                    // again. The queued tasks are dropped without running.
                    if (!bindResult) {
                        if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                            Log.i("ServiceConnMgrImpl", "Failed to bind to the service.")
                        }
                        serviceConnectionManager.binding = false
                        val queueCopy = serviceConnectionManager.pendingTasks
                        synchronized(queueCopy) {
                            serviceConnectionManager.pendingTasks.clear()
                        }
                    }
                }
            }
            // Kind 13 runs when the connection is established. The factory turns the target binder
            // into boundService, a death recipient is linked to it, and then the queued tasks are
            // run.
            13-> {
                val serviceConnManager = payload as BoundServiceConnection
                val service = serviceConnManager.owner as ServiceConnectionManager
                service.boundService =
                    service.interfaceFactory.create(target as IBinder?) as IInterface?
                Log.i("ServiceConnMgrImpl", "notifyOnConnected")
                for (listener in service.listeners) {
                    Log.i("HsdpClientImpl", "HSDP bound service connected")
                }
                if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                    Log.i("ServiceConnMgrImpl", "linkToDeath")
                }
                // This throws NullPointerException when the factory returned null. A
                // RemoteException from linkToDeath is only logged, and the rest of the branch
                // still runs.
                try {
                    (service.boundService ?: throw NullPointerException()).asBinder().linkToDeath(
                        service.deathRecipient,
                        0
                    )
                } catch (e: RemoteException) {
                    Log.e("ServiceConnMgrImpl", "linkToDeath failed", e)
                }
                // Binding is cleared before the queue is drained. Requests from kind 12 after this
                // point therefore run at once rather than being queued.
                service.binding = false
                synchronized(service.pendingTasks) {
                    val tasks = service.pendingTasks
                    val size = tasks.size
                    var index = 0
                    // Tasks run in queue order while the lock is held, and the whole list is
                    // cleared afterwards. The size is read once, before the loop starts.
                    while (index < size) {
                        val runnable = tasks[index]
                        index++
                        (runnable as Runnable).run()
                    }
                    service.pendingTasks.clear()
                }
            }
            // Kind 14 calls the bound Hsdp service with the target bundle and the client's
            // callback. It does nothing when no service is bound.
            14-> {
                //HSDP
                val hsdpClient = payload as HsdpClient
                val config = target as Bundle?
                try {
                    val service = hsdpClient.connectionManager.boundService as HsdpService?
                    if (service != null) {
                        val clientToken = hsdpClient.callback
                        val proxy: zza = service as HsdpServiceProxy
                        val parcel = proxy.zza()
                        zzc.zzc(parcel, config)
                        zzc.zzd(parcel, clientToken)
                        proxy.zzb(4, parcel)
                    }
                } catch (e: DeadObjectException) {
                    // A dead binder and other remote failures are logged under separate messages
                    // and are not rethrown.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e)
                } catch (e: RemoteException) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e)
                }
            }
            // Kind 15 removes the payload view from its parent. It then handles the launch
            // intent's notification extras and runs the one-time startup step.
            15-> {
                val content = payload as View
                (content.parent as? ViewGroup)?.removeView(content)
                val home = target as NewDesign
                Log.d("MyMessagingService", "aftergone - 0000000000")
                val notificationType = home.intent.getStringExtra("notification_type")
                // The result is true only when a notification type is present and the data string
                // passes ThemeFiles.isValid, even when the type matches neither case. Missing
                // title, info or image values become empty strings.
                val specialNotification = if (notificationType != null) {
                    val notificationTitle = home.intent.getStringExtra("notification_title") ?: ""
                    val notificationDataString = home.intent.getStringExtra("notification_data") ?: ""
                    if (ThemeFiles.isValid(notificationDataString)) {
                        val notificationData = JSONObject(notificationDataString)
                        val notificationInfo = home.intent.getStringExtra("notification_info") ?: ""
                        val notificationImage = home.intent.getStringExtra("notification_image") ?: ""
                        when (notificationType) {
                            "content_view" -> {
                                // Start content_view activity
                                val intent = Intent(home, ContentListViewImage::class.java)
                                // optInt yields 0 and optString yields "" for a missing key.
                                intent.putExtra("fromThisDate", notificationData.optInt("from_date"))
                                intent.putExtra("tags", notificationData.optString("tags"))
                                intent.putExtra("shadowColor", notificationData.optString("color"))
                                intent.putExtra("themetrue", notificationData.has("type_theme"))
                                intent.putExtra("info", notificationInfo)
                                intent.putExtra("name", notificationTitle)
                                intent.putExtra("imgLink", notificationImage)
                                home.startActivity(intent)
                            }
                            "dialog_view" -> {
                                // The image, description and title are added to the notification
                                // data before the dialog is shown with it.
                                notificationData.put("image", notificationImage)
                                notificationData.put("description", notificationInfo)
                                notificationData.put("title", notificationTitle)
                                AdUnitIdResolver.show(home, notificationData, "", AdCloseAction(11))
                            }
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
                NewDesign.openedFromNotification = specialNotification
                // startupState moves from 0 to 1 only once, so enabling ads and the delayed resume
                // happen only on the first run of this branch.
                if (NewDesign.startupState == 0){
                    NewDesign.startupState = 1
                    // A failure to fetch or update AdConfig2 is caught, so the delayed
                    // ResumeRunnable is still posted.
                    try {
                        val adSession = AppContext.getInstance().get(AdConfig2::class.java) as AdConfig2
                        adSession.enabled = true
                    } catch (th: Throwable) {
                        Result.failure<Unit>(th) }
                    // ResumeRunnable is posted through the activity's handler 100 ms later.
                    home.handler.postDelayed(ResumeRunnable(home, 0), 100)
                }
            }
            // Kind 16 pulses the target view between scale 1.0 and 1.06 over 1200 ms. It passes
            // itself as the end action, so the pulse repeats until the activity is finishing or
            // destroyed, or the view is no longer shown.
            16-> {
                val carousel = target as View
                val activity = payload as YourTheme
                if (activity.isFinishing) return
                if (activity.isDestroyed) return
                if (carousel.isShown){
                    // 1.03 is the midpoint between the two scales. A view at 1.0 grows to 1.06,
                    // and a view at 1.06 shrinks back to 1.0 on the next run.
                    val isSmallScale = carousel.scaleX < 1.03f
                    carousel.animate()
                        .scaleX(if (isSmallScale) 1.06f else 1.0f)
                        .scaleY(if (isSmallScale) 1.06f else 1.0f)
                        .setDuration(1200)
                        .withEndAction(this)
                        .start()
                }
            }
            // Kinds 17 to 19 make sure the player's handler exists and send it a message carrying
            // the payload. Each payload type has its own message code. No message is sent when the
            // handler is still null.
            17-> {
                val player = target as VideoPlayer
                VideoPlayer.ensureHandler(player)
                if (VideoPlayer.getHandler(player) != null) {
                    VideoPlayer.getHandler(player)
                        .obtainMessage(111, payload as SurfaceTexture?).sendToTarget()
                }

            }
            18-> {
                val player = target as VideoPlayer
                VideoPlayer.ensureHandler(player)
                if (VideoPlayer.getHandler(player) != null) {
                    VideoPlayer.getHandler(player)
                        .obtainMessage(110, payload as SurfaceHolder?).sendToTarget()
                }

            }
            19-> {
                val player = target as VideoPlayer
                VideoPlayer.ensureHandler(player)
                if (VideoPlayer.getHandler(player) != null) {
                    VideoPlayer.getHandler(player)
                        .obtainMessage(107, payload as com.bykv.vk.openvk.qam.qam.qam.lej.a?).sendToTarget()
                }

            }
            // Kind 20 mirrors kind 7 with the roles swapped. The tracker is the payload, the
            // WebView is the target, and the session starts through start.
            20-> {
                //OM
                val delegate = payload as HtmlAdSessionTracker
                try {
                    val partner: Partner? = OmSdk.partner
                    if (partner != null && (delegate.adSession == null)) {
                        val adSessionConfiguration: AdSessionConfiguration =
                            AdSessionConfiguration.createAdSessionConfiguration(
                                CreativeType.HTML_DISPLAY,
                                ImpressionType.BEGIN_TO_RENDER,
                                Owner.NATIVE,
                                Owner.NATIVE,
                                false
                            )
                        val adSessionContext: AdSessionContext =
                            AdSessionContext.createHtmlAdSessionContext(
                                partner,
                                target as WebView,
                                "",
                                ""
                            )
                        delegate.start(adSessionConfiguration, adSessionContext)
                    }
                } catch (e2: Throwable) {
                    ExceptionLogger.log(e2)
                }
            }
            // Kind 21 removes the pending task from the runner's scheduled set before running it.
            21-> {
                val future = target as ScheduledTaskRunner
                val pending = payload as Runnable
                try {
                    future.scheduledFutures.remove(pending)
                } catch (e: Throwable) {
                    // a failed removal does not stop the task from running
                }
                // The task runs on this thread, so its exceptions reach the caller.
                pending.run()
            }
            // Kind 22 reports a finished future to the callback. If the future can supply a
            // failure directly, that failure is reported without looking up the result.
            22-> {
                val listener = target as FutureCallbackAdapter
                val future = payload as Future<*>

                if (future is FailureProvider) {
                    val tag = future.tryGetFailure()
                    if (tag != null) {
                        listener.onFailure(tag)
                        return
                    }
                }
                val value: Any?
                try {
                    // The future must already be done. Otherwise checkState throws, and that
                    // throwable goes to onFailure.
                    Checks.checkState(future, "Future was expected to be done: %s", future.isDone)
                    value = getUninterruptibly(future)
                } catch (t: ExecutionException) {
                    // The ExecutionException wrapper is removed so the callback sees the task's
                    // own cause. Any other throwable, including a cancellation, is passed on as it
                    // is.
                    listener.onFailure(t.cause)
                    return
                } catch (t: Throwable) {
                    listener.onFailure(t)
                    return
                }
                // This line is reached only when get returned normally. The value may be null.
                listener.onSuccess(value)
            }
            // Kind 23 hands the job entry to its queue.
            23 -> {
                val ownedByThis: JobQueue = target as JobQueue
                val consumerFuture: JobEntry = payload as JobEntry
                ownedByThis.accept(consumerFuture)
            }

            else -> {
                // The default branch is a worker for the LimitedTaskDispatcher target. It runs the
                // payload task, then keeps taking the next task until none is left.
                var value: Runnable
                var absoluteFutures = 0
                try {
                    value = payload as Runnable
                    while (true) {
                        try {
                            // A task's throwable goes to the coroutine exception handler, so one
                            // failing task does not end the worker.
                            value.run()
                        } catch (th: Throwable) {
                            @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class) handleCoroutineException(EmptyCoroutineContext, th)
                        }
                        // The worker returns when no task is left. Payload is updated so it always
                        // names the task in progress.
                        value = (target as LimitedTaskDispatcher).nextTask() ?: return
                        payload = value
                        // After 16 tasks in a row, hand this worker back to the dispatcher when it needs a dispatch
                        if (++absoluteFutures >= 16) {
                            // The counter is never reset. When no dispatch is needed, the check
                            // therefore repeats after every later task, for example after the 17th
                            // and the 18th.
                            val future = target as LimitedTaskDispatcher
                            if (DispatchSupport.isDispatchNeeded(future.dispatcher, future)) {
                                DispatchSupport.dispatch(future.dispatcher, future, this)
                                return
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // A throwable escaping the loop lowers the count of running workers under the
                    // dispatcher's lock, then is rethrown. This keeps the count in line with live
                    // workers.
                    val future2 = target as LimitedTaskDispatcher
                    synchronized(future2.lock) {
                        LimitedTaskDispatcher.runningWorkers.decrementAndGet(future2)
                    }
                    throw th
                }
            }
        }
    }

    /**
     * Runs queued tasks one at a time for the serial executor. Only one thread can hold the
     * RUNNING state, and that state is checked and set under the queue lock.
     */
    fun calledByExecutor(){
        // ran records whether this call has already claimed the RUNNING state, so the check
        // happens only on the first pass.
        var ran = false
        // bits collects interrupts seen between tasks so they can be restored at the end.
        var bits = false
        try {
            while (true) {
                val queue = (target as SequentialExecutor).queue
                synchronized(queue) {
                    // Choose whether this thread will run or not after acquiring the lock on the
                    // first iteration
                    if (!ran) {
                        // Only the first pass checks the state. A worker that claims RUNNING also
                        // raises runCount by one.
                        if ((target as SequentialExecutor).state == 4) {
                            return // someone else has the RUNNING state
                        }
                        (target as SequentialExecutor).runCount += 1L
                        (target as SequentialExecutor).state = 4
                        ran = true
                    }
                    // If we hit null then this worker is finished
                    payload = (target as SequentialExecutor).queue.poll()
                    // The state goes back to 1 inside the lock before returning, so the next
                    // worker can claim RUNNING.
                    if (payload == null) {
                        (target as SequentialExecutor).state = 1
                        return
                    }
                }
                // Remember whether this thread has had an interrupt, and clear the interrupt
                bits = bits or Thread.interrupted()
                // A RuntimeException from a task is logged at SEVERE and the loop goes on. Payload
                // is cleared after every task, so toString shows the state between tasks.
                try {
                    (payload as Runnable).run()
                } catch (t: RuntimeException) {
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + payload, t)
                } finally {
                    payload = null
                }
            }
        } finally {
            // Ensure that the interrupt bit is reset before releasing the thread, so that it does
            // not pollute the executor thread.
            if (bits) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Blocks until the future completes, retrying get after each interrupt instead of giving up.
     * On the way out it sets the interrupt flag once, so the caller still sees the interrupt.
     * Exceptions other than interruption come out of get unchanged.
     */
    private fun getUninterruptibly(future: Future<*>): Any? {
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Gives a custom text for kind 9 workers and kind 22 callbacks. Other kinds use the default
     * Object form.
     */
    override fun toString(): String {
        if (this.kind == 9) {
            val state = (target as SequentialExecutor).state
            // A running task is shown on its own. Otherwise the state numbers 1 to 4 map to IDLE,
            // QUEUING, QUEUED and RUNNING, and any other number prints "null".
            val resource = payload as Runnable?
            return if (resource != null) { "SequentialExecutorWorker{running=$resource}" } else { "SequentialExecutorWorker{state=" + when(state){1-> {"IDLE"} 2-> {"QUEUING"} 3-> {"QUEUED"} 4-> {"RUNNING"} else -> null.toString()} + "}" }
        }
        if (this.kind == 22) {
            var ss = ToStrings.of(this)
            val task = target as FutureCallbackAdapter
            // A new node holding the callback adapter is linked after the current tail and becomes
            // the new tail, so the callback appears in the output string.
            val n = ValueNode(14, false)
            (ss.tail as ValueNode).next = n
            ss.tail = n
            n.value = task
            return ss.toString()
        }
        return super.toString()
    }

}
