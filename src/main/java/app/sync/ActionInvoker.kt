/*
 * Packs many unrelated one-argument callbacks into one function object. The constructor stores a
 * target and a kind number, and invoke switches on the kind, casting target and argument to the
 * types that branch expects. Branches unlock a Mutex, build or describe serial descriptors, write
 * a JSON node, prune daily preference sets, format collection elements, open a page with an
 * optional token, update a theme screen, or forward to static helpers in ad mediation classes. A
 * target or argument of the wrong type for the chosen kind throws a cast exception on invoke, not
 * at construction.
 */
package app.sync

import app.contentsync.ThemeCache
import serializers.GeneratedDescriptor
import serializers.ObjectCodec
import serializers.StringCodec
import serializers.TripleCodec

import json.JsonNode

import jsonencoding.TreeEncoder

import core.ImpressionPayload

import app.serialization.PolymorphicSerializer

import descriptors.BuiltDescriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKinds
import descriptors.TypeDescriptor

import builders.DescriptorFactory

import prefs.DailyPrefs

import app.main.CustomTabsLauncher



import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.ironsource.Ge
import com.ironsource.Od
import com.ironsource.T8_2
import com.ironsource.U3_2
import com.ironsource.ue
import com.quarilin.ads.mediation.base.MediatedBidderTokenLoadListener
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.YourTheme
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.vungle.ads.NativeAd
import com.yandex.mobile.ads.mediation.digitalturbine.c0_2
import com.yandex.mobile.ads.mediation.digitalturbine.d0
import com.yandex.mobile.ads.mediation.digitalturbine.dtp
import com.yandex.mobile.ads.mediation.google.d1_2
import com.yandex.mobile.ads.mediation.inmobi.imw
import com.yandex.mobile.ads.mediation.inmobi.imx
import com.yandex.mobile.ads.mediation.inmobi.imy
import com.yandex.mobile.ads.mediation.ironsource.isd
import com.yandex.mobile.ads.mediation.mintegral.g0_2
import com.yandex.mobile.ads.mediation.pangle.o_2
import com.yandex.mobile.ads.mediation.pangle.p_2
import com.yandex.mobile.ads.mediation.pangle.pao
import com.yandex.mobile.ads.mediation.pangle.pay
import com.yandex.mobile.ads.mediation.pangle.q0_2

import java.util.Collections
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONObject

import yads.md2
import yads.np3

class ActionInvoker : (Any?) -> Any? {

    /**
     * Object the selected branch acts on; its expected type depends on kind.
     */
    val target : Any?
    val kind : Int

    /**
     * Always selects kind 0; d is not stored.
     */
    constructor(e: Mutex, d: Any?) {
        this.kind = 0
        this.target = e
    }

    /**
     * Kinds 0 to 28 each pick their own branch; every other value, negatives included, falls to
     * the final branch.
     */
    constructor(o: Any?, i: Int) {
        this.kind = i
        this.target = o
    }

        override fun invoke(p1: Any?): Any? {
            when (this.kind) {
                0 -> {
                    // The throwable is ignored; the lock is released with no owner whatever the
                    // cause.
                    val it = p1 as Throwable?
                    val e = this.target as Mutex
                    e.unlock(null)
                    return Unit
                }
                1 -> {
                    val h = this.target as PolymorphicSerializer<*>
                    val buildSerialDescriptor = p1 as DescriptorBuilder

                    // Describes two elements: a string type name, and a contextual value whose
                    // serial name embeds the base class's simple name. A base class Shape gives
                    // kotlinx.serialization.Polymorphic<Shape>.
                    DescriptorBuilder.element(buildSerialDescriptor, "type", StringCodec.descriptor)
                    DescriptorBuilder.element(
                        buildSerialDescriptor,
                        "value",
                        DescriptorFactory.build(
                            "kotlinx.serialization.Polymorphic<" + (h.baseClass as kotlin.reflect.KClass<*>).simpleName + '>',
                            DescriptorKinds.contextual,
                            *emptyArray<TypeDescriptor>()
                        )
                    )
                    buildSerialDescriptor.annotations = emptyList()
                    return Unit
                }
                2 -> {
                    val h = this.target as BuiltDescriptor
                    val p03 = p1 as Int
                    // Formats element p1 as its name and serial name, so an element item with
                    // descriptor kotlin.Int gives item: kotlin.Int. p1 must be a valid index.
                    return h.elementNames[p03] + ": " + h.elementDescriptors[p03].serialName
                }
                3 -> {
                    // The cast only checks the target type. The builder gets no elements, just an
                    // empty annotation list.
                    this.target as ObjectCodec
                    val buildSerialDescriptor = p1 as DescriptorBuilder

                    buildSerialDescriptor.annotations = emptyList()

                    return Unit
                }
                4 -> {
                    val h = this.target as GeneratedDescriptor
                    val p03 = p1 as Int
                    // Same format as kind 2, but reads the child descriptor through
                    // elementDescriptor.
                    return h.elementNames[p03] + ": " + h.elementDescriptor(p03).serialName
                }
                5 -> {
                    val s = this.target as TripleCodec
                    val buildSerialDescriptor = p1 as DescriptorBuilder
                    // Elements are added in the order first, second, third, using the target's
                    // component codecs.
                    DescriptorBuilder.element(buildSerialDescriptor, "first", s.first.descriptor)
                    DescriptorBuilder.element(buildSerialDescriptor, "second", s.second.descriptor)
                    DescriptorBuilder.element(buildSerialDescriptor, "third", s.third.descriptor)
                    return Unit
                }
                6 -> {
                    // This and the other one-line branches pass the target and argument unchanged
                    // to a static helper and return its result. The casts fix what the caller must
                    // supply.
                    return c0_2.a(this.target as d0, p1 as dtp)
                }
                7 -> {
                    val encoder = this.target as TreeEncoder
                    val node = p1 as JsonNode
                    // Stores the node under the most recent tag; tagStack must not be empty, since
                    // last() throws on an empty list.
                    encoder.putElement(node, encoder.tagStack.last())
                    return Unit
                }
                8 -> {
                    return d1_2.a(this.target as d1_2, p1)
                }
                9 -> {
                    return imw.a(this.target as MediatedBidderTokenLoadListener, p1 as Error?)
                }
                10 -> {
                    return imy.a(this.target as imx, p1 as Error?)
                }
                11 -> {
                    return com.yandex.mobile.ads.mediation.ironsource.g.a(
                        this.target as com.yandex.mobile.ads.mediation.ironsource.f,
                        p1 as com.yandex.mobile.ads.mediation.ironsource.f?
                    )
                }
                12 -> {
                    return isd.a(this.target as isd, p1 as com.yandex.mobile.ads.mediation.ironsource.c_2?)
                }
                13 -> {
                    return g0_2.a(this.target as g0_2, p1)
                }
                14 -> {
                    return p_2.a(this.target as o_2, p1 as o_2?)

                }
                15 -> {
                    return pao.a(this.target as pao, p1 as PAGInterstitialAd?)

                }
                16 -> {
                    return pay.a(this.target as pay, p1 as PAGRewardedAd?)

                }
                17 -> {
                    return q0_2.a(this.target as q0_2, p1 as PAGNativeAd?)

                }
                18 -> {
                    return com.yandex.mobile.ads.mediation.vungle.g0_2.a(this.target as com.yandex.mobile.ads.mediation.vungle.g0_2, p1 as NativeAd?)

                }
                19 -> {
                    return com.quarilin.ads.mediation.appopenad.b_2.a(this.target as md2, p1 as np3)

                }
                20 -> {
                    return com.quarilin.ads.mediation.appopenad.b_2.a(
                        this.target as com.quarilin.ads.mediation.appopenad.b_2,
                        p1 as np3
                    )

                }
                21 -> {
                    val a = this.target as DailyPrefs
                    val mutablePreferences = p1 as MutablePreferences
                    var cleared = 0L
                    val iterator = mutablePreferences.asMap().entries.iterator()
                    // Keeps only today's entry in each set-valued preference and counts the sets that still have it.
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val value = entry.value
                        if (value is Set<*>) {
                            // The day key is recomputed from the clock for each entry.
                            val res = a.dayKey(System.currentTimeMillis())
                            if (value.contains(res)) {
                                // Sets {today, yesterday}, {today} and {lastWeek} become {today},
                                // {today} and removed, and the count key is then written as 2.
                                mutablePreferences.set(entry.key as Preferences.Key<Set<String>>, Collections.singleton(res))
                                cleared++
                            } else {
                                mutablePreferences.remove(entry.key)
                            }
                        }
                    }
                    // When no set holds today's key, the count key is removed instead of being
                    // stored as zero.
                    if (cleared == 0L) {
                        mutablePreferences.remove(DailyPrefs.COUNT_KEY)
                    } else {
                        mutablePreferences[DailyPrefs.COUNT_KEY] = cleared
                    }
                    // Returns null rather than Unit, unlike the other mutating branches.
                    return null
                }
                22 -> {
                    // A self-reference is printed as a placeholder, so a collection that contains
                    // itself does not recurse when turned into text.
                    return if (p1 === (this.target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
                }
                23 -> {
                    return com.quarilin.ads.mediation.interstitial.c_2.a(this.target as com.quarilin.ads.mediation.interstitial.c_2, p1 as np3)
                }
                24 -> {
                    val design = this.target as NewDesign
                    val token = p1 as String
                    // The query part is added only for a non-empty token: an empty token opens the
                    // bare page, and token abc adds ?token=abc.
                    CustomTabsLauncher.openUrl(
                        design,
                        StringBuilder("https://api.app.example/toleg.html")
                            .append(if (token.length > 0) "?token=" + token else "")
                            .toString()
                    )
                    return Unit
                }
                25 -> {
                    val t = this.target as YourTheme
                    // The Boolean argument is cast but not used; the target's isWallpaper flag
                    // alone picks the branch.
                    val charSequence = p1 as Boolean
                    if (t.isWallpaper) {
                        t.showPreview(1, ThemeCache.getWallpapers(t))
                    } else {
                        t.fadeInWallpapers()
                    }

                    return Unit
                }
                26 -> {
                    return Ge.i(this.target as Ge, p1 as ue)
                }
                27 -> {
                    val json = this.target as JSONObject
                    return Od.a(p1 as String?, json)
                }
                28 -> {
                    return T8_2.c(this.target as LevelPlayImpressionDataListener, p1 as ImpressionPayload)
                }
                else ->{
                    // Reached by every kind outside 0 to 28. The target must be a
                    // ConcurrentHashMap and p1 a non-null String.
                    return U3_2.b(this.target as ConcurrentHashMap<*, *>, p1 as String)
                }
            }
        }
}
