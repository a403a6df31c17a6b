/*
 * Bundles a numeric kind with a target and an argument into one Runnable, so many unrelated
 * callbacks can be queued through a single class. When run, the kind picks a branch that casts the
 * pair to the types that branch expects and performs one action, such as reporting playback
 * metrics, finishing a scheduled job, refreshing a subscription screen or running work at a set
 * thread priority. The pair's types must match the kind, and a mismatch only fails with a
 * ClassCastException when run() executes. Kinds outside 0 to 28 fall into the final branch, which
 * treats the pair as a web view and a URL.
 */
package app.dispatch4

import L.E_2

import R6.v_2

import S6.h

import T6.y_2

import X6.k_2
import X6.q_2

import app.design.ThumbnailAdapter

import ads_mobile_sdk.ew1
import ads_mobile_sdk.g43
import ads_mobile_sdk.qm1
import ads_mobile_sdk.tn3
import ads_mobile_sdk.wt0
import ads_mobile_sdk.xk2
import ads_mobile_sdk.xu0

import android.app.job.JobParameters
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackStateEvent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.window.layout.WindowLayoutInfo

import ads.layout.SubscriptionBinding
import app.images.BitmapLoader

import app.ads.H5_2
import app.ads.e3_2

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.renbera.miuithemes.Subscriptions
import com.renbera.miuithemes.activities.OwnWebView

import d7.C_2

import io.appmetrica.analytics.billing.impl.j_2
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.G_2

import java.util.ArrayList

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Future
import l2.W_2

class DispatchTask : Runnable {
    /**
     * Selects the branch in run(); target and argument are untyped and only checked by that
     * branch's casts.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Shortcut for kind 1, so the pair is reported as a playback error event.
     */
    constructor(d: h, e: PlaybackErrorEvent) {
        kind = 1
        target = d
        argument = e
    }

    override fun run() {
        when (kind) {
            0 -> {
                (target as h).d.reportPlaybackStateEvent(argument as PlaybackStateEvent)
            }
            1 -> {
                (target as h).d.reportPlaybackErrorEvent(argument as PlaybackErrorEvent)
            }
            2 -> {
                val dispatcher = target as T6.h
                val lock = argument as R6.f
                // Entering and leaving the monitor publishes writes made under it.
                synchronized(lock) {
                }
                // The lock block above runs before these field reads, so the reads follow that
                // lock's release.
                val w_field = dispatcher.b
                val collector = w_field.c.u
                collector.z(
                    collector.w(collector.f.e as C_2),
                    1013,
                    v_2(26)
                )
            }
            3 -> {
                val obf_dispatcher = target as Ma.i_2
                val ctx = argument as T6.i_2
                val session_field = (obf_dispatcher.c as y_2).F0
                val mainHandler = session_field.a
                // Without a handler the posted work is dropped; nothing runs on this path.
                if (mainHandler != null) {
                    mainHandler.post(T6.f(session_field, ctx, 9))
                }
            }
            4 -> {
                val bannerAdapter = target as com.quarilin.ads.mediation.banner.a
                val titleContainer = argument as View
                com.quarilin.ads.mediation.banner.a.a(bannerAdapter, titleContainer)
            }
            5 -> j_2.a(target as j_2, argument as ProductInfo)
            6 -> BitmapLoader.onBitmapLoaded(target as BitmapLoader, argument as Bitmap)
            7 -> {
                val d_obf = target as q_2
                val res = argument as X6.j_2
                // The key comes from the result's o field. If the map has no entry for it, the
                // non-null cast throws instead of skipping.
                val b_field = d_obf.e
                val id_field = res.o
                val b_obj = (b_field.c as k_2).d.f.get(id_field) as Y6.b_2
                b_obj.e(true)
            }
            8 -> io.appmetrica.analytics.idsync.impl.q_2.a(target as io.appmetrica.analytics.idsync.impl.q_2, argument as G_2)
            9 -> {
                val bobj = target as Y6.b_2
                val uri = argument as Uri
                // The flag is cleared before g is called, so g already sees it as false.
                bobj.k = false
                bobj.g(uri)
            }
            10 -> {
                val js = target as JobInfoSchedulerService
                val param = argument as JobParameters
                // Passing false tells the job scheduler not to reschedule this job.
                js.jobFinished(param, false)
            }
            11 -> {
                val binding = target as SubscriptionBinding
                val subscriptions = argument as Subscriptions
                // The same call is applied to each of the six plan and purchase views before the
                // OK-state views are set up.
                com.bumptech.glide.e.o(binding.basicCard as ConstraintLayout)
                com.bumptech.glide.e.o(binding.plusCard as ConstraintLayout)
                com.bumptech.glide.e.o(binding.premiumCard as ConstraintLayout)
                com.bumptech.glide.e.o(binding.purchaseButton as Button)
                com.bumptech.glide.e.o(binding.tabLayout as TabLayout)
                com.bumptech.glide.e.o(binding.infoText as TextView)

                val okButton = binding.btnOK as Button
                okButton.text = "Ok"
                // The click listener is built from the subscriptions screen with mode 0.
                okButton.setOnClickListener(ThumbnailAdapter(subscriptions, 0))

                (binding.image as ImageView).setImageBitmap(null)

                // The result text is read from the screen's resources by fixed id.
                val ctx2 = subscriptions.resources.getString(2131952297)
                (binding.txtResult as TextView).text = ctx2
            }
            // Kinds 12 to 23 are the libraries' own callback bodies and add no logic here. Those
            // of 12, 13, 15, 20, 22 and 23 are private to their library (which runs them itself)
            // and have no public form, so those kinds only check the pair's types.
            12 -> { target as TrustedWebActivityServiceConnectionPool; argument as Uri }
            13 -> { target as ViewTransition; argument as Array<View> }
            14 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            15 -> { target as SimpleBasePlayer; argument as ListenableFuture<*> }
            // The listener receives the observer's current network type, read when this task runs
            // rather than when it was created.
            16 -> (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged((target as NetworkTypeObserver).networkType)
            // Util.transformFutureAsync: cancelling the output future cancels the input one.
            17 -> if ((target as Future<*>).isCancelled) (argument as Future<*>).cancel(false)
            // The decoder name passed as the argument is forwarded to the dispatcher.
            18 -> (target as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)
            19 -> (target as AudioSink.Listener).onAudioTrackReleased(argument as AudioSink.AudioTrackConfig)
            20 -> { target as SphericalGLSurfaceView; argument as SurfaceTexture }
            21 -> WebViewCompat.d(target as WebViewCompat.WebViewStartUpCallback, argument as WebViewStartUpResult)
            22 -> argument as ArrayList<ArrayList<Any>>
            23 -> argument as WindowLayoutInfo
            24 -> {
                val obf_p = target as ew1
                val watermark = argument as String
                // Locking the target serializes this with other code that locks the same object.
                // The early returns leave the container untouched when the flag is set or no
                // container or context is present.
                synchronized(obf_p) {
                    if (obf_p.d.get()) return
                    val container_obf = obf_p.c ?: return
                    val ctx = container_obf.context ?: return
                    // A frame that fills its parent is filled with the watermark text and then
                    // added on top of the container's existing children.
                    val subFrame = FrameLayout(ctx).apply {
                        layoutParams = FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                    e3_2.g(ctx, subFrame, watermark)
                    container_obf.addView(subFrame)
                }
            }
            25 -> {
                val outer = target as g43
                val response = argument as xk2

                val adComponent = outer.a
                val cmp = adComponent.c

                // Start time for the elapsed-time figures reported on both success and failure.
                val obfuscated_loads = System.currentTimeMillis()

                try {
                    // On success the elapsed time is reported with the fixed value 3000, and an
                    // already-completed task is created but not used.
                    adComponent.a(adComponent.a(response))
                    val cost = System.currentTimeMillis() - obfuscated_loads
                    (cmp.a as qm1).a(null, null, 3000, cost)

                    val tcs = TaskCompletionSource<Boolean>()
                    tcs.setResult(true)
                    tcs.getTask()
                } catch (e: tn3) {
                    val end_clk = System.currentTimeMillis() - obfuscated_loads
                    cmp.a(e.a, end_clk, e)
                    // Kotlin catch clauses do not catch each other's throws, so this E_2 escapes
                    // run() and is not reported a second time as a generic failure.
                    throw E_2(2)
                } catch (e_fallback_outer: Exception) {
                    val end_clk = System.currentTimeMillis() - obfuscated_loads
                    // Any other exception is reported with code 4010 and rethrown as the same
                    // E_2(2) as above.
                    cmp.a(4010, end_clk, e_fallback_outer)
                    throw E_2(2)
                }

                // Runs only when the try block returned normally; it stores a key made of a fixed
                // prefix and the response's identifier.
                val sigKey = "2.945319811." + response.a.r()
                outer.f.set(sigKey)
            }
            26 -> {
                // The target is an Android thread priority, and the argument is the work to run at
                // that priority.
                val outer: Int = this.target as Int
                val procEntry: Runnable = this.argument as Runnable
                xu0.a(A8.d(outer, 27))
                // The priority applies to the calling thread and is not restored after procEntry
                // returns.
                android.os.Process.setThreadPriority(outer)
                procEntry.run()
            }
            27 -> {
                val enclosingObj: wt0 = this.target as wt0
                val segmentPayload: W_2 = this.argument as W_2
                val controller = enclosingObj.c
                // The payload is handed to the controller's executor inside H5_2, so it runs there
                // and not on this thread.
                controller.execute(H5_2(enclosingObj, segmentPayload, 1, 0L, 1))
            }
            28 -> {
                (target as app.subscription.CallbackDispatcher).invoke(this.argument as ArrayList<*>)
            }
            else -> {
                // Any kind not matched above lands here, including negative values and values
                // above 28.
                val web_obf = target as OwnWebView
                val url_payload = argument as String?
                val default_str = ""

                val action_bar = web_obf.supportActionBar
                // When the activity has no action bar, nothing is updated.
                if (action_bar != null) {
                    val parsed_uri = Uri.parse(url_payload ?: "")
                    val host = parsed_uri.host
                    val locked_domain = host ?: default_str
                    action_bar.subtitle = locked_domain
                }
            }
        }
    }
}
