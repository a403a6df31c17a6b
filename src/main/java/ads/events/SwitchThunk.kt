/*
 * Runs one of thirty actions against the captured source, chosen by kind, and returns the result
 * as Any?. Some branches only cause side effects and return Unit. Others build scopes, clients,
 * settings or request objects, read configuration flags, or format source into a log string.
 * Source is cast inside each branch, so a kind paired with the wrong source type throws
 * ClassCastException when invoked. Any kind outside 0 to 28 takes the final branch.
 */
package ads.events

import ads_mobile_sdk.ao
import ads_mobile_sdk.au2
import ads_mobile_sdk.c21
import ads_mobile_sdk.ep3
import ads_mobile_sdk.ev
import ads_mobile_sdk.ki
import ads_mobile_sdk.ks0
import ads_mobile_sdk.mt0
import ads_mobile_sdk.n53
import ads_mobile_sdk.nm2
import ads_mobile_sdk.ns
import ads_mobile_sdk.p30
import ads_mobile_sdk.qr0
import ads_mobile_sdk.s01
import ads_mobile_sdk.u11
import ads_mobile_sdk.uq
import ads_mobile_sdk.wh0
import ads_mobile_sdk.xt
import android.media.AudioAttributes
import androidx.datastore.core.DataStore
import app.ads.core.ContextHolder
import app.ads.core.PlatformPrivacySettings
import app.ads.nativead.NativeAdHandler
import app.cache.CacheStats
import app.cache.NamedEntry
import app.dispatch5.DispatchTask
import app.functions.ActionRunnable
import app.mediacache.AdManager
import app.session.SettingsStore
import audio.AudioFocusHelper
import com.google.android.gms.appset.AppSet
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import com.google.gson.JsonObject
import common.AdError2
import common.AdErrorBase
import concurrency.CoroutineLauncher
import currency.CurrencySymbol
import dialogs.ClosableDialog
import kotlin.jvm.internal.Lambda
import logging.Logger2
import proto.SignalsBuilder

/**
 * A no-argument function whose behaviour is selected by [kind].
 *
 * @property source Captured receiver forwarded to the real implementation.
 * @property kind Stable integer key selecting the implementation inside [invoke].
 */
class SwitchThunk(
    val source: Any?,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            // Branches 0, 3, 4, 5 and 24 return Unit explicitly, so each branch of the when
            // produces a value for the Any? result.
            0 -> {
                val target = source as AmbientSession
                target.onCloseClickListener.invoke()
                Unit
            }
            1 -> CoroutineLauncher.scopeOf(
                com.bumptech.glide.e.y(CoroutineLauncher.createJob(), (source as ContextHolder).context)
            )
            2 -> {
                val value = (source as PlatformPrivacySettings).tcfV2
                // A null or empty tcfV2 returns null without calling the parser. A parse failure
                // is reported through Logger2 and also returns null, so callers cannot tell the
                // two cases apart.
                if (!value.isNullOrEmpty()) {
                    try {
                        com.bumptech.glide.e.d(value)
                    } catch (e: Throwable) {
                        Logger2.shared.report(e)
                        null
                    }
                } else null
            }
            3 -> {
                (source as DispatchTask).run()
                Unit
            }
            4 -> {
                (source as ActionRunnable).run()
                Unit
            }
            5 -> {
                (source as ClosableDialog).dismiss()
                Unit
            }
            6 -> {
                val target = source as AudioFocusHelper
                // Returns the built object, set up with media usage, movie content type and the
                // helper's focusListener. This branch itself does not request focus.
                com.google.android.gms.common.wrappers.a.m()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                    )
                    .setOnAudioFocusChangeListener(target.focusListener as AdErrorBase)
                    .build()
            }
            7 -> {
                val target = source as NamedEntry
                // Formats the name followed by the hex hashCode. For example, a name "img" with
                // hashCode 255 gives "img @ff", and a null name prints as "null".
                val name = target.name as String?
                "$name @${Integer.toHexString(target.hashCode())}"
            }
            // When source is null, the safe call prints null as the percentage.
            8 -> "Cleanup is skipped due not existing eviction policy (free space ${(source as CacheStats?)?.freeSpacePercent}%)"
            9 -> "Return from cache: ${(source as CurrencySymbol).value as String?}"
            // joinToString with a newline separator puts each list element on its own line.
            10 -> "Download and score stat:\n${(source as ArrayList<*>).joinToString("\n")}"
            11 -> "Unhold holder's media files, holder: $source"
            12 -> CoroutineLauncher.scopeOf(
                com.bumptech.glide.e.y(CoroutineLauncher.createJob(), (source as AdManager).contextProvider.provide())
            )
            13 -> SettingsStore(source as DataStore<*>)
            14 -> (source as AdError2).value
            // Returns true when the settings extras set force_use_cronet. Otherwise the flag
            // lookup, with a default of false, decides. Null settings skip the extras check.
            15 -> {
                val provider = source as c21
                val settings = provider.d.a()
                (settings != null && settings.extras.getBoolean("force_use_cronet")) ||
                    provider.a.a(false, "gads:use_cronet_for_http_client:enabled", ao.`a$7`) as Boolean
            }
            16 -> (source as ep3).e.a(false, "gads:startup_webview_during_initialization:enabled", ao.`a$7`) as Boolean
            // With no g value, the result is the offline-fallback flag (default true), or simply
            // true when b_4 is null. When g is present, sp.b() runs unless the flag lookup returns
            // false. The result then compares the number read from sp.b against a threshold that
            // defaults to qr0.B and can be replaced by a flag; a value equal to the threshold
            // gives true.
            17 -> {
                val target = source as p30
                val sp = target.g
                val fp = target.b_4
                if (sp == null) {
                    if (fp != null) fp.a(true, "gads:use_cronet_fallback_provider_for_offline_client:enabled", ao.`a$7`) as Boolean else true
                } else {
                    if (fp == null || fp.a(true, "gads:initialize_device_tier_manager_in_cronet_provider:enabled", ao.`a$7`) as Boolean) {
                        sp.b()
                    }
                    val threshold = qr0.B
                    val deviceMemoryThreshold = if (fp != null) (fp.a(threshold, "gads:cronet_fallback_device_memory_threshold", ao.`a$17`) as Number).toInt() else threshold
                    (sp.b.get() as wh0).getNumber() <= deviceMemoryThreshold
                }
            }
            18 -> AppSet.getClient((source as ki).a_4)
            19 -> (source as ks0).G.a
            20 -> "CSRB buildSdkCoreAdUrlResult: ${source as uq?}"
            21 -> {
                val jso = source as JsonObject
                var params = ""
                var errors: List<String>? = null
                // Only the params and csrb_errors keys are read. If csrb_errors is absent, errors
                // stays null; otherwise it is split on commas, so "a,b" gives [a, b]. A missing
                // params key leaves an empty string.
                for ((key, value) in jso.entrySet()) {
                    if (key == "params") {
                        params = value.asString
                    } else if (key == "csrb_errors") {
                        errors = value.asString.split(",")
                    }
                }
                n53(params, errors)
            }
            22 -> (source as nm2).viewSignals
            23 -> HsdpDeepLinkServiceFactory.create((source as s01).a_4)
            24 -> {
                (source as mt0).a(ev.CLOSE_BUTTON)
                Unit
            }
            25 -> {
                val adHandler = source as NativeAdHandler
                "variations header: ${adHandler.primary as ns?}, ${adHandler.tertiary as xt?}"
            }
            26 -> "Call to initialize WorkManager failed: ${source as Exception?}"
            27 -> "Creating Thread with priority offset ${source as Int?}"
            28 -> {
                val provider = source as u11
                val storage = provider.a_4
                // storage.e decides which of the two suppliers provides the builder, and a null
                // from that supplier throws NullPointerException. c is appended before b, each
                // only when it is non-null.
                val builder = if (storage.e.value as Boolean) storage.c.get()!! as SignalsBuilder else storage.b.get()!! as SignalsBuilder
                provider.c?.let { builder.append(it) }
                provider.b?.let { builder.append(it) }
                builder
            }
            else -> {
                // Covers every kind not matched above and casts source to au2.
                val packed = (source as au2).t
                "Ad Request Signals: $packed"
            }
        }
}
