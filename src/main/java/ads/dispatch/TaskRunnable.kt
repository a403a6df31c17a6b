/*
 * Packs up to five untyped arguments and a kind code into one Runnable so the work can be handed
 * to a thread or handler and run later. The constructors only store the slots; run switches on
 * kind, casts each slot back to the type that branch expects, and either forwards them to a static
 * helper or does the work inline. The inline branches write encrypted identifiers into BidMachine
 * init and masked-signal builders, or build an MRAID banner or fullscreen view from a request and
 * markup and report failures to the load callback.
 */
package ads.dispatch

import adcallback.AdCallback
import aderror.AdError
import adload.BannerLoadCallback
import adload.FullscreenLoadCallback
import adunit.BidMachineAdRequest
import ads.bidmachine.BidMachineAdapter
import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import app.ads.bridge.AdEventListener
import com.bumptech.glide.d
import com.bumptech.glide.f
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter
import com.ironsource.adapters.inmobi.rewarded.InMobiRewardedAdapter
import com.ironsource.g5_2
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.se
import com.ironsource.`vb_2$a`
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.view.n_2
import com.vungle.ads.internal.ui.x_2
import core.MraidHelper
import core.SignalEncryptor
import io.bidmachine.C0_2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.u0_2
import io.bidmachine.u_2
import logging.Logger2
import ads.mediation.gam.MediationAdAdapter
import mraid.MraidFullscreenListener
import mraid.MraidParams
import mraid.MraidView
import app.ads.nativead.NativeAdHandler

class TaskRunnable : Runnable {
    /**
     * The five slots mean different things for each kind, so whoever builds the task must fill
     * them in the positions the matching branch of run casts.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?
    val quinary: Any?
    val kind: Int

    /**
     * Stores every slot in the position it was passed, with no checks.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        quinary: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    // Variant taking the markup string last; it is stored in the second slot.
    constructor(
        primary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        quinary: Any?,
        secondary: String?,
        kind: Int
    ) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
        // Because String? is more specific than Any?, a call whose fifth argument has static type
        // String resolves to this constructor, so that string ends up in secondary rather than
        // quinary.
        this.secondary = secondary
    }

    /**
     * Each branch assumes the slots were filled for its kind; a nullable cast lets null through,
     * while a non-null cast on null, or any value of the wrong type, throws out of run itself.
     */
    override fun run() {
        when (kind) {
            // Kinds 0, 1, 2, 6 and the default branch only forward the five slots, in slot order,
            // to a static helper and do nothing with its result.
            0 -> {
                x_2.a(
                    primary as n_2?,
                    secondary as String?,
                    tertiary as x_2?,
                    quaternary as WebView?,
                    quinary as Uri?
                )
            }
            1 -> {
                DefaultAudioSink.a(
                    primary as AudioTrack?,
                    secondary as AudioSink.Listener?,
                    tertiary as Handler?,
                    quaternary as AudioSink.AudioTrackConfig?,
                    quinary as ConditionVariable?
                )
            }
            2 -> {
                `vb_2$a`.b(
                    primary as LevelPlayInitRequest?,
                    secondary as se?,
                    tertiary as Context?,
                    quaternary as g5_2?,
                    quinary as LevelPlayInitListener?
                )
            }
            // All five casts here are non-null, so a missing slot throws before either builder is
            // touched.
            3 -> {
                val bidRequestData = primary as C0_2
                val initRequestBuilder = secondary as InitRequest.Builder
                val maskedSignalsBuilder = tertiary as MaskedSignals.Builder
                val encryptor = quaternary as SignalEncryptor
                val bidMachineSdk = quinary as u0_2
                // u_2.b runs on bidRequestData.a first; the masked IFA below is then read through
                // u_2.a from that same field.
                u_2.b(bidRequestData.a)
                initRequestBuilder.setIfa("00000000-0000-0000-0000-000000000000")
                // The masked IFA is the identifier passed through d.v, encrypted with the supplied
                // encryptor, then passed through f.C.
                maskedSignalsBuilder
                    .setIfa(
                        f.C(
                            encryptor.encrypt(
                                d.v(u_2.a(bidRequestData.a))
                            )
                        )
                    )
                // The IFV is set only when bidMachineSdk.n.c is a non-empty string; null or empty
                // leaves it unset, and a non-String value there makes this cast throw.
                val adsDisabled = bidMachineSdk.n.c as String?
                if (!TextUtils.isEmpty(adsDisabled)) {
                    maskedSignalsBuilder
                        .setIfv(
                            f.C(
                                encryptor.encrypt(
                                    d.v(adsDisabled)
                                )
                            )
                        )
                }
            }
            // Banner path, with slots request, markup, callback, adapter and context; the casts
            // run outside the try, so a wrong slot throws here instead of reaching onLoadFailed.
            4 -> {
                val request = primary as BidMachineAdRequest
                val callback = tertiary as BannerLoadCallback
                val adapter = quaternary as BidMachineAdapter
                val context = quinary as Context?
                val adMarkup = secondary as String

                try {
                    val mraidView = MraidView(
                        context, MraidParams(1).apply {
                            placementId = request.placementId
                            sessionId = request.sessionId
                            eventListener = AdEventListener(callback, 1)
                            helper = adapter.mraidHelper
                            settings = request.buildSettings(callback)
                        }
                    )
                    // The adapter holds the view before loading begins, so it stays set even if
                    // loadHtml throws.
                    adapter.adObject = mraidView
                    mraidView.loadHtml(adMarkup)
                } catch (th: Throwable) {
                    // Any Throwable from building or loading the view is logged, then reported to
                    // the callback as a load failure that carries the cause.
                    Logger2.logError(th)
                    (callback as AdCallback).onLoadFailed(
                        AdError.create("Exception loading MRAID banner object", th)
                    )
                }
            }
            // Fullscreen path, with slots adapter, markup, request, context and callback; as in
            // the banner path, these casts sit outside the try.
            5 -> {
                val mediationAdAdapter = primary as MediationAdAdapter
                val request = tertiary as BidMachineAdRequest
                val context = quaternary as Context?
                val loadCallback = quinary as FullscreenLoadCallback
                val adMarkup = secondary as String

                try {
                    // The listener is created first because the params block below both gives it a
                    // handler and reads its eventListener.
                    val fullscreenListener = MraidFullscreenListener()
                    val mraidView = MraidView(
                        context, MraidParams(2).apply {
                            placementId = request.placementId
                            sessionId = request.sessionId
                            priceFloor = request.priceFloor
                            networkId = request.networkId
                            // This sets a field on the listener, not on the params; the handler
                            // wraps the context, the load callback and the adapter's adObject as
                            // MraidHelper, the same object that is passed as helper below.
                            fullscreenListener.handler = NativeAdHandler(
                                context,
                                loadCallback,
                                mediationAdAdapter.adObject as MraidHelper?
                            )
                            bidPayload = request.bidPayload
                            trackingUrl = request.trackingUrl
                            extras = request.extras
                            dataSource = request.dataSource
                            clickUrl = request.clickUrl
                            impressionUrl = request.impressionUrl
                            portalId = request.portalId
                            helper = mediationAdAdapter.adObject as MraidHelper?
                            isFullscreen = true
                            settings = request.buildSettings(loadCallback)
                            eventListener = fullscreenListener.eventListener
                        }
                    )
                    // The view can only be attached once it exists; the listener is then installed
                    // on the adapter, so both links are in place before loadHtml starts.
                    fullscreenListener.view = mraidView
                    mediationAdAdapter.listener = fullscreenListener
                    mraidView.loadHtml(adMarkup)
                } catch (th: Throwable) {
                    Logger2.logError(th)
                    (loadCallback as AdCallback).onLoadFailed(
                        AdError.create("Exception loading MRAID fullscreen object", th)
                    )
                }
            }
            6 -> {
                InMobiInterstitialAdapter.a(
                    primary as InMobiInterstitialAdapter?,
                    secondary as Context?,
                    tertiary as Long?,
                    quaternary as InterstitialAdListener?,
                    quinary as AdData?
                )
            }
            else -> {
                // Every kind not matched above, including negative values, lands in this rewarded
                // branch.
                InMobiRewardedAdapter.b(
                    primary as InMobiRewardedAdapter?,
                    secondary as Context?,
                    tertiary as Long?,
                    quaternary as RewardedVideoAdListener?,
                    quinary as AdData?
                )
            }
        }
    }
}
