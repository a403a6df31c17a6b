/*
 * Maps an integer case id to one of twenty-seven small actions, each run against a receiver and a
 * listener fixed at construction. The cases fill ad request protobuf builders with location,
 * targeting, vendor and carrier data, build log message strings, parse an ad response into configs
 * and actions, and tear down views, placeholders and phase controllers. Both stored values are
 * untyped, so each case casts them to the pair of types it expects. invoke is the only entry
 * point, and each call runs exactly one case.
 */
package ads.events

import ad.net.LoadRequest
import ad.net.Payload
import ads_mobile_sdk.a2_2
import ads_mobile_sdk.ao
import ads_mobile_sdk.ej1
import ads_mobile_sdk.fw0
import ads_mobile_sdk.gj1
import ads_mobile_sdk.h13
import ads_mobile_sdk.hh3
import ads_mobile_sdk.j13
import ads_mobile_sdk.mv0
import ads_mobile_sdk.nm2
import ads_mobile_sdk.ou0
import ads_mobile_sdk.q6_2
import ads_mobile_sdk.qr0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import android.app.Application
import android.graphics.PointF
import android.location.Location
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import app.ads.CommonConfigParser
import app.ads.HandledException
import app.ads.LoadError
import app.ads.ResponseParsers
import app.ads.Strings
import app.async.PendingViewResult
import app.async.RequestScope
import app.async.RequestTimeoutException
import app.cache.CacheParams
import app.clicks.ClickDistribution
import app.display.DisplayCallback
import app.functions.ActionFunction
import app.handlers.PayloadHandler
import app.loader.LoaderSettings
import app.loader.PhaseLoader
import app.network.NetworkFailure
import app.placeholder.Placeholder
import ad.element.AdElement
import app.placement.AdPhaseRegistry
import app.presenter.AdPresenter
import app.presenter.PlaceholderTask
import app.request.RequestInfo
import app.adcontrol.ViewTearDownTask
import app.util.AdError2
import app.util.AdLoadHelper
import app.util.Extensions
import com.explorestack.protobuf.adcom.Context
import com.google.gson.JsonObject
import io.bidmachine.DeviceInfo
import io.bidmachine.TargetingParams
import io.bidmachine.n_2
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.u0_2
import io.bidmachine.u_2
import io.bidmachine.y0_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.A_2
import kotlin.jvm.internal.Lambda

// Runs one of several small actions selected by caseId on the stored receiver and listener.
class ActionRunner(val caseId: Int, val receiver: Any?, val listener: Any?) : Lambda<Any>(0), ActionFunction {
    /**
     * A receiver or listener that does not match the case's expected types throws
     * ClassCastException. Side-effect cases return Unit, and the message cases return a String.
     * Any caseId outside 0 to 25, including negatives, falls through to the console message
     * formatter.
     */
    override fun invoke(): Any = when (caseId) {
        0 -> {
            (receiver as PayloadHandler).invoke(listener as Payload)
            Unit
        }
        1 -> {
            // A null location leaves the geo builder untouched.
            val location = (receiver as LocationProvider).invoke() as Location?
            if (location != null) {
                val builder = listener as Context.Geo.Builder
                builder.setLat(location.latitude.toFloat())
                builder.setLon(location.longitude.toFloat())
                // Accuracy is truncated toward zero, so 12.7 metres becomes 12, and the
                // coordinates are narrowed to Float.
                builder.setAccur(location.accuracy.toInt())
                builder.setLastfix(location.time)
            }
            Unit
        }
        2 -> {
            // Only non-null targeting fields are copied. Unlike case 1, this case sets no accuracy
            // or last-fix time.
            val builder = listener as Context.Geo.Builder
            val data = receiver as TargetingParams.Data
            val city = data.city
            if (city != null) {
                builder.setCity(city)
            }
            val zip = data.zip
            if (zip != null) {
                builder.setZip(zip)
            }
            val deviceLocation = data.deviceLocation
            if (deviceLocation != null) {
                builder.setLat(deviceLocation.latitude.toFloat())
                builder.setLon(deviceLocation.longitude.toFloat())
            }
            Unit
        }
        3 -> {
            (receiver as PendingViewResult).resumeWith(listener as View)
            Unit
        }
        4 -> "Hold media file ${(receiver as File).name}, holder: $listener"
        5 -> "Download failed (${(receiver as NetworkFailure).cause.message}): ${listener as String?}"
        6 -> {
            val urls = (receiver as qr0).a(listOf("2", "8"), "gad:scar_gks:enabled_list", ao.`a$21`) as List<Any?>
            val index = Strings.getNumber((listener as RequestInfo).format)
            // The lookup yields strings, so the format number is converted with toString before
            // the membership test. For example, 8 becomes "8".
            index.toString() in urls
        }
        7 -> (receiver as nm2).getClickSignals(listener as String)
        8 -> {
            // Parses the ad response into ad configs, common settings and actions inside a trace span.
            val fw = fw0.CUI_NAME_ADREQUEST_PARSERESPONSE
            val json = receiver as JsonObject
            val scope = listener as RequestScope
            // m is held by use, which closes it however the block exits, including through the
            // rethrows below.
            val m = hh3.a(fw, emptyMap(), true)
            m.use {
                try {
                    val responses = json.getAsJsonArray("responses")
                    // An empty responses array gives a null response. The result then has no ad
                    // configs, and CommonConfigParser is handed null for the common section.
                    val response = if (!responses.isEmpty()) responses.get(0).asJsonObject else null
                    val ads = response?.getAsJsonArray("ad_configs")
                    val configs = ArrayList<a2_2>()
                    ads?.forEachIndexed { i, element ->
                        ResponseParsers.parseAdConfig(element.asJsonObject, i, scope)?.let(configs::add)
                    }
                    val sessionStorage = CommonConfigParser.parse(response?.getAsJsonObject("common"))
                    val actions = ArrayList<h13>()
                    // Actions are read from the top-level object, not from the first response, and
                    // a missing actions key yields an empty list.
                    json.get("actions")?.asJsonArray?.forEach { element ->
                        ResponseParsers.parseAction(element.asJsonObject)?.let(actions::add)
                    }
                    j13(configs, sessionStorage, actions)
                } catch (e: Throwable) {
                    // Every failure reaches m.b. A HandledException is rethrown unchanged before
                    // m.a is called, while all other throwables also reach m.a and are then
                    // wrapped by type.
                    m.b(e)
                    if (e is HandledException) {
                        throw e
                    }
                    m.a(e)
                    if (e is RequestTimeoutException) {
                        throw uw0(e)
                    }
                    if (e is CancellationException) {
                        throw ou0(e)
                    }
                    if (e is mv0) {
                        throw e
                    }
                    // Any throwable not matched above, including Errors, is wrapped in tu0.
                    throw tu0(e)
                }
            }
        }
        9 -> {
            val sdkState = receiver as gj1
            val error = listener as LoadError
            (sdkState.e.values as Collection<q6_2>).forEach { it.a() }
            val timer = Timer()
            // The task fires once after 1000 ms. It receives the timer it runs on along with the
            // state and the error.
            timer.schedule(ej1(sdkState, error, timer), 1_000L)
            Unit
        }
        10 -> {
            (receiver as q6_2).a(listener as View)
            Unit
        }
        11 -> {
            val weakBase = WeakReference(receiver as android.content.Context)
            val application = listener as android.content.Context
            // listener must be an Application, because the same object is passed both as a Context
            // and cast to Application. The base context is held only weakly.
            sb0(application, application as Application, weakBase)
        }
        12 -> "Trapped exception (${receiver as String?}): ${listener as Throwable?}"
        13 -> "Unsampled trapped exception (${receiver as String?}): ${listener as Exception?}"
        14 -> "Saved ${receiver as String?} to ${listener as Uri?}"
        15 -> {
            val view = (receiver as WeakReference<*>).get() as View?
            if (view != null) {
                Extensions.detach(view)
            }
            val tearDownTask = listener as ViewTearDownTask
            tearDownTask.invoke()
            Unit
        }
        16 -> "${(receiver as n_2).d_3.actionValue}. Collected cache params: ${Extensions.describe(listener as CacheParams)}"
        17 -> {
            val vendorId = (receiver as u0_2).n.c as String?
            if (vendorId != null) {
                val builder = listener as Device.Builder
                if (!vendorId.isBlank()) {
                    builder.setIfv(vendorId)
                }
                ArrayList<Any?>()
            }
            Unit
        }
        18 -> {
            val builder = receiver as Context.Device.Builder
            val manager = u_2.a(listener as android.content.Context)
            builder.setIfa(manager)
            // LMT is true only when u_2.d is non-null and reports limited tracking, so a null d
            // gives false.
            builder.setLmt(u_2.d?.isLimitAdTrackingEnabled == true)
            Unit
        }
        19 -> {
            val builder = listener as Context.Device.Builder
            val info = receiver as DeviceInfo
            val phoneMCCMNC = info.phoneMCCMNC
            if (phoneMCCMNC != null) {
                // Blank MCC/MNC and carrier strings are skipped, so only non-blank values reach
                // the builder.
                if (!phoneMCCMNC.isBlank()) {
                    builder.setMccmnc(phoneMCCMNC)
                }
                ArrayList<Any?>()
            }
            val phoneCarrier = info.phoneCarrier
            if (phoneCarrier != null) {
                if (!phoneCarrier.isBlank()) {
                    builder.setCarrier(phoneCarrier)
                }
                ArrayList<Any?>()
            }
            Unit
        }
        20 -> {
            val element = receiver as AdElement
            // The element is marked removed before it leaves the controllers map and its
            // controller is destroyed.
            element.markRemoved(true)
            val registry = listener as AdPhaseRegistry
            y0_2.b(registry.logger, "removeAndDestroyAdPhaseController (%s)", false, element)
            registry.controllers.remove(element)
            registry.destroyController(element)
            Unit
        }
        21 -> {
            ((receiver as AdPhaseRegistry).state.presenterRef.get() as AdPresenter?)?.let {
                it.onError(AdError2("Ad loading timeout after display"))
                AdPresenter.dismiss(it)
            }
            (listener as DisplayCallback).invoke()
            Unit
        }
        22 -> {
            val placeholder = receiver as Placeholder
            placeholder.element.markRemoved(true)
            ((listener as AdPhaseRegistry).state.presenterRef.get() as AdPresenter?)?.let { entry ->
                y0_2.b(entry.logger, "removePlaceholder (%s)", false, placeholder)
                // The placeholder task is run only when a presenter is still present. The
                // placeholder's element is marked removed regardless.
                AdLoadHelper.run(PlaceholderTask(placeholder, 0))
            }
            Unit
        }
        23 -> {
            val element = receiver as AdElement
            // Returns a new loader built from the element's ad object, application context and
            // loader settings, with the request as its fourth argument.
            PhaseLoader(element.adObject, element.applicationContext, element.settings.value as LoaderSettings, listener as LoadRequest)
        }
        24 -> "target - ${receiver as String?}, lockVisibility - ${(listener as A_2).c}"
        25 -> {
            // A null distribution prints as "null", because toString is called on the nullable
            // value.
            val distribution = (receiver as ClickDistribution?).toString()
            val point = listener as PointF
            "SimulateClick: distribution=$distribution, normalized=(${point.x}, ${point.y})"
        }
        else -> {
            val message = listener as ConsoleMessage
            val suffix = (receiver as String?)?.takeIf(String::isNotEmpty)?.let { " at ".plus(it) }.orEmpty()
            "${message.message()}$suffix:${message.lineNumber()}"
        }
    }
}
