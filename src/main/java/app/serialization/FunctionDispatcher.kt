/*
 * Maps an integer kind to one single-argument action and runs it through invoke, so one Callback
 * class can stand in for many small functions. The argument arrives untyped and each branch casts
 * it to the type it needs, so callers must pair each kind with the matching argument type or get a
 * ClassCastException. Some branches build serialization pieces: descriptor annotations, serializer
 * lookup with a polymorphic fallback, the JSON element descriptor and a map-entry string. The rest
 * pass the argument to a library or SDK function and return its result.
 */
package app.serialization

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.core.animation.AnimatorKt
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.serialization.SavedStateConfigurationKt
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt
import app.collections.BillingState
import com.ironsource.Bd
import com.ironsource.La_2
import com.ironsource.T2_2
import com.ironsource.U0_2
import com.ironsource.U3_2
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.u_2
import com.ironsource.xb_2
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.di.ServicesRegistry
import com.yandex.mobile.ads.core.initializer.YandexAdsInitializeProvider
import com.yandex.mobile.ads.mediation.ironsource.d0
import com.yandex.mobile.ads.mediation.unityads.i_2
import com.yandex.mobile.ads.nativeads.NativeAd
import descriptors.DeferredDescriptor
import descriptors.DescriptorBuilder
import functions.Callback
import json.JsonDescriptorProvider
import json.JsonElement
import jsontext.StringQuoting
import lookup.SerializerLookup
import org.json.JSONObject
import serializers.SerializerUtils
import wrappers.SerializerWrappers
import kotlin.reflect.KClass

/** Runs one of several single-argument actions, selected by [kind]. */
class FunctionDispatcher(
    val kind: Int
) : Callback {

    /**
     * The argument is neither stored nor read; this constructor only yields a dispatcher of kind
     * 0.
     */
    constructor(serializer: AppDataStore): this(0)

    /**
     * Returns Unit for kinds 0, 4 and the fallback, a serializer or null for 1 and 2, a String for
     * 5, and whatever the called function returns for the rest.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = o as DescriptorBuilder
                // Replaces the builder's annotations with BillingState.EMPTY; the builder is
                // changed in place.
                builder.annotations = BillingState.EMPTY
                Unit
            }
            1 -> {
                val kClass = o as KClass<*>
                // A registered serializer wins; only when lookup finds none and the class supports
                // polymorphism is a new PolymorphicSerializer made, otherwise the result is null.
                SerializerLookup.find(kClass)
                    ?: if (SerializerUtils.supportsPolymorphism(
                            kClass
                        )
                    ) PolymorphicSerializer(kClass) else null
            }
            2 -> {
                val kClass = o as KClass<*>
                val serializer = SerializerLookup.find(kClass)
                    ?: if (SerializerUtils.supportsPolymorphism(
                            kClass
                        )
                    ) PolymorphicSerializer(kClass) else null
                // Same lookup as kind 1, then wrapped as nullable; a null lookup result stays null
                // instead of being wrapped.
                serializer?.let { SerializerWrappers.nullable(it) }
            }
            3 -> {
                YandexAdsInitializeProvider.b(o as Context)
            }
            4 -> {
                val builder = o as DescriptorBuilder
                // Adds five elements in this order, each a DeferredDescriptor over the
                // JsonDescriptorProvider of the same position, kinds 0 to 4, so keep each name
                // paired with its provider kind when editing.
                DescriptorBuilder.element(builder, "JsonPrimitive", DeferredDescriptor(JsonDescriptorProvider(0)))
                DescriptorBuilder.element(builder, "JsonNull", DeferredDescriptor(JsonDescriptorProvider(1)))
                DescriptorBuilder.element(builder, "JsonLiteral", DeferredDescriptor(JsonDescriptorProvider(2)))
                DescriptorBuilder.element(builder, "JsonObject", DeferredDescriptor(JsonDescriptorProvider(3)))
                DescriptorBuilder.element(builder, "JsonArray", DeferredDescriptor(JsonDescriptorProvider(4)))
                Unit
            }
            5 -> {
                val entry = o as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val sb = StringBuilder()
                // The text is the key run through StringQuoting.printQuoted, then a colon, then
                // the value's own toString, so key id with a value printing as 1 gives the quoted
                // id followed by :1.
                StringQuoting.printQuoted(sb, key)
                sb.append(':')
                sb.append(value)
                sb.toString()
            }
            6 -> {
                // Kinds 6 to 9 return straight from invoke; 6 takes an AdInfo, 7 to 9 a
                // LevelPlayAdInfo.
                return d0.a(o as AdInfo)
            }
            7 -> {
                return d0.b(o as LevelPlayAdInfo)
            }
            8 -> {
                return d0.c(o as LevelPlayAdInfo)
            }
            9 -> {
                return d0.a(o as LevelPlayAdInfo)
            }
            10 -> {
                i_2.a(o as Map.Entry<String, String>)
            }
            11 -> {
                SystemBarStyle.Companion.b(o as Resources)
            }
            12 -> {
                SystemBarStyle.Companion.c(o as Resources)
            }
            13 -> {
                SystemBarStyle.Companion.a(o as Resources)
            }
            14 -> {
                AnimatorKt.b(o as Animator)
            }
            15 -> {
                AnimatorKt.a(o as Animator)
            }
            16 -> {
                CreationExtrasKt.a(o as MutableCreationExtras)
            }
            17 -> {
                SavedStateConfigurationKt.a(o as MutableList<*>)
            }
            18 -> {
                SavedStateConfiguration_androidKt.a(o as MutableList<*>)
            }
            19 -> {
                Bd.b(o as U0_2)
            }
            20 -> {
                La_2.b(o as La_2)
            }
            21 -> {
                T2_2.b(o as JSONObject)
            }
            22 -> {
                val wrapper: AdapterBaseWrapper = o as AdapterBaseWrapper
                U3_2.c(wrapper)
            }
            23 -> {
                u_2.d(o as JSONObject)
            }
            24 -> {
                u_2.c(o as JSONObject)
            }
            25 -> {
                xb_2.b(o as Map.Entry<String, String>)
            }
            26 -> {
                FullScreenWebViewDisplay.o(o as OnBackPressedCallback)
            }
            27 -> {
                UniversalRequestDataStoreProvider.b(o as CorruptionException)
            }
            28 -> {
                ServiceProvider.x3(o as ServicesRegistry)
            }
            else -> {
                // Every kind not matched above, including negatives and anything over 28, lands
                // here: the cast only checks that the argument is a NativeAd, then Unit is
                // returned.
                o as NativeAd
                Unit
            }
        }
    }
}
