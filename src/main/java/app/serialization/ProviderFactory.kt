/*
 * Maps an integer kind to one parameterless action on a stored target and runs it through invoke,
 * so one function class serves many lazy initializers and callbacks. The target is kept untyped
 * and cast by each branch, so kind and target type must match or invoke throws ClassCastException.
 * Kind 0 backs PolymorphicSerializer's lazy descriptor and kind 3 builds a UnitSerializer's
 * descriptor, each handing element setup to an ActionInvoker. Other branches start a screen, set
 * up a cache, or pass the target to a library or SDK function.
 */
package app.serialization

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewmodel.ViewModelStoreProvider
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.ThemeGridAdapter
import app.feed.adapters.WallpaperAdapter2
import app.memory.CacheFactory
import app.sync.ActionInvoker
import com.ironsource.B2_2
import com.ironsource.Bc
import com.ironsource.Mb
import com.ironsource.Zb
import com.ironsource.i6_2
import com.renbera.miuithemes.App
import com.renbera.miuithemes.category.SeeMoreView
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.ads.core.data.datasource.AndroidGoogleAppIdDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.services.ads.offerwall.OfferwallEvent
import com.yandex.mobile.ads.mediation.pangle.z
import descriptors.ContextAwareDescriptor
import descriptors.DescriptorImpl
import descriptors.PolymorphicKind
import descriptors.SerialDescriptor
import descriptors.StructureKind
import factories.DescriptorFactory
import reflection.DefaultSerializer
import serializers.SerializerUtils
import serializers.UnitSerializer
import java.util.ArrayList

/** Runs one of several parameterless actions on [target], selected by [kind]. */
class ProviderFactory(
    val target: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Returns a descriptor for kinds 0 and 3, Unit for 12 to 14, and for the others whatever the
     * branch's last called expression yields.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Builds this serializer's descriptor with no elements. ActionInvoker kind
                // 1 fills it in, and the result is wrapped with the base class.
                val serializer = target as PolymorphicSerializer<*>
                val descriptor = DescriptorFactory.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    arrayOf<SerialDescriptor>(),
                    ActionInvoker(serializer, 1)
                )
                val baseClass = serializer.baseClass
                ContextAwareDescriptor(descriptor, baseClass)
            }
            1 -> {
                // Only the first element is read and it must be a DefaultSerializer; an empty list
                // throws IndexOutOfBoundsException.
                val defaultSerializer = (target as ArrayList<*>)[0] as DefaultSerializer
                defaultSerializer.resolve()
            }
            2 -> {
                val descriptor = target as DescriptorImpl
                // The result is whatever SerializerUtils.hashOf computes from the descriptor
                // together with its own typeParameters.
                SerializerUtils.hashOf(descriptor, descriptor.typeParameters)
            }

            3 -> {
                val serializer = target as UnitSerializer
                // Named kotlin.Unit with OBJECT kind and an empty descriptor array; ActionInvoker
                // kind 3, holding this serializer, is the builder action.
                DescriptorFactory.buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    arrayOf<SerialDescriptor>(),
                    ActionInvoker(serializer, 3)
                )
            }
            4 -> {
                val adapter = target as z
                com.yandex.mobile.ads.mediation.pangle.y_2.a(adapter)
            }
            5 -> {
                val adapter = target as com.yandex.mobile.ads.mediation.unityads.d
                com.yandex.mobile.ads.mediation.unityads.c_2.a(adapter)
            }
            6 -> {
                com.quarilin.ads.mediation.base.initialize.a.a(target as com.quarilin.ads.mediation.base.initialize.a)
            }
            7 -> {
                (target as Array<*>).iterator()
            }
            8 -> {
                val app: App = target as App
                App.defaultFlag
                val cache = CacheFactory(app)
                // The ratio is set before createCache runs so that call sees 0.15; createCache's
                // result is what invoke returns.
                cache.cacheRatio = 0.15
                cache.createCache()
            }
            9 -> {
                // The launcher's Unit-input contract (built once, lazily, by the launcher).
                (target as ActivityResultLauncher<*>).contract
            }
            10 -> {
                ViewModelStoreProvider.a(target as ViewModelStoreProvider)
            }
            11 -> {
                // What SavedStateRegistryController.create does on attach: its Recreator (internal)
                // joins the owner's lifecycle, here through a throwaway controller.
                SavedStateRegistryController.create(target as SavedStateRegistryOwner).performAttach()
            }
            12 -> {
                val adapter = target as WallpaperAdapter2
                // Runs the adapter's itemFactory and drops what it returns; invoke yields Unit.
                adapter.itemFactory.invoke()
                Unit
            }
            13 -> {
                val adapter = target as ThemeGridAdapter
                // When clickListener is null nothing runs, and Unit is returned either way.
                adapter.clickListener?.invoke()
                Unit
            }
            14 -> {
                val viewMoreAdapter = target as CategoryAdapter
                val context = viewMoreAdapter.context
                // Opens SeeMoreView from the adapter's context with the Int extra view_content set
                // to 4.
                context.startActivity(
                    Intent(context, SeeMoreView::class.java).putExtra(
                        "view_content",
                        4
                    )
                )
                Unit
            }
            15 -> {
                B2_2.R(target as B2_2)
            }
            16 -> {
                Bc.c(target as Bc)
            }
            17 -> {
                Mb.O0(target as Mb)
            }
            18 -> {
                Zb.M(target as Zb)
            }
            19 -> {
                i6_2.O(target as i6_2)
            }
            20 -> {
                AndroidFullscreenWebViewAdPlayer.a(target as AndroidFullscreenWebViewAdPlayer)
            }
            21 -> {
                WebViewAdPlayer.f(target as OfferwallEvent)
            }
            22 -> {
                // Kinds 22 to 24 take a thrown error or exception as the target, each of a
                // different class, and pass it on.
                AndroidAdQualityVersionDataSource.a(target as NoClassDefFoundError)
            }
            23 -> {
                AndroidAdQualityVersionDataSource.b(target as ClassNotFoundException)
            }
            24 -> {
                AndroidAdQualityVersionDataSource.d(target as NoSuchMethodError)
            }
            25 -> {
                AndroidAdQualityVersionDataSource.c(target as AndroidAdQualityVersionDataSource)
            }
            26 -> {
                AndroidGoogleAppIdDataSource.a(target as AndroidGoogleAppIdDataSource)
            }
            27 -> {
                UniversalRequestDataStoreProvider.a(target as UniversalRequestDataStoreProvider)
            }
            else -> {
                // Every unmatched kind, including negatives and anything over 27, casts the target
                // to AndroidDiagnosticEventRepository.
                AndroidDiagnosticEventRepository.b(target as AndroidDiagnosticEventRepository)
            }
        }
    }
}
