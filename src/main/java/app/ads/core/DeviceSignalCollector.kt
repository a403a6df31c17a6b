/*
 * Runs one of eight device-signal or certificate tasks, chosen by kind, on three untyped arguments
 * that each branch casts to the types it expects. The masked-signal branches pass location, ifv,
 * MCC/MNC or carrier values through a SignalEncoder and set the results on a MaskedSignals
 * builder. One branch fills a device builder with screen, model, hardware and user-agent data. Two
 * branches run a PinValidator's chainCleaner over a certificate chain, and two pass a view and
 * state on to trackers. Arguments given in the wrong order for the kind fail with a
 * ClassCastException.
 */
package app.ads.core

import ads.events.ProviderThunk
import ads_mobile_sdk.fs0
import ads_mobile_sdk.gj1
import ads_mobile_sdk.q6_2
import android.location.Location
import android.view.View
import com.explorestack.protobuf.adcom.Context
import io.bidmachine.DeviceInfo
import io.bidmachine.UserAgentManager
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.bidmachine.u0_2
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import tls.Endpoint
import tls.PeerHandshake
import tls.PinValidator

/**
 * The meaning of first, second and third depends entirely on kind, and invoke returns Unit in
 * every branch except 1 and 4, which return certificate lists.
 */
class DeviceSignalCollector(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // The location comes from calling the thunk, so a null result skips all four
                // fields and leaves the builder unchanged.
                val location = (first as ProviderThunk).invoke() as Location?
                if (location != null) {
                    val builder = second as MaskedSignals.Builder
                    val encoder = third as SignalEncoder
                    // Latitude and longitude are narrowed to float before encoding, accuracy is
                    // truncated to an int (12.9 becomes 12), and lastfix uses the fix time as a
                    // long.
                    builder.setDeviceLat(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.s(location.latitude.toFloat()))))
                    builder.setDeviceLon(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.s(location.longitude.toFloat()))))
                    builder.setAccuracy(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.t(location.accuracy.toInt()))))
                    builder.setLastfix(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.u(location.time))))
                }
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val certificates = second as List<Certificate>
                val chainCleaner = (first as PinValidator).chainCleaner
                // Without a chainCleaner the certificates pass through unchanged, and with one the
                // chain is cleaned against the string in third. Every element is then cast to
                // X509Certificate, so any other certificate type throws.
                val cleaned = (if (chainCleaner != null) chainCleaner.e(third as String, certificates) else certificates) as Iterable<*>
                return cleaned.map { it as X509Certificate }
            }
            2 -> {
                val tracker = first as q6_2
                val view = second as View
                val state = third as fs0
                if (!tracker.f) {
                    tracker.b.a(view, state)
                }
                return Unit
            }
            3 -> {
                val registry = first as gj1
                val view = second as View
                val state = third as fs0
                @Suppress("UNCHECKED_CAST")
                for (tracker in registry.e.values as Collection<q6_2>) {
                    if (tracker.f) {
                        continue
                    }
                    tracker.b.a(view, state)
                }
                registry.f.a(view, state)
                return Unit
            }
            4 -> {
                // Unlike kind 1, this kind requires a chainCleaner: the !! throws
                // NullPointerException when it is null. The handshake's peer certificates are
                // cleaned for the endpoint URL's host and returned as they are.
                val chainCleaner = (first as PinValidator).chainCleaner!!
                val certificates = (second as PeerHandshake).peerCertificates()
                return chainCleaner.e((third as Endpoint).url.host, certificates)
            }
            5 -> {
                // A null ifv skips the builder entirely, and a blank one such as "  " is also left
                // unset.
                val ifv = (first as u0_2).n.c as String?
                if (ifv != null) {
                    val builder = second as MaskedSignals.Builder
                    val encoder = third as SignalEncoder
                    if (!ifv.isBlank()) {
                        builder.setIfv(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.v(ifv))))
                    }
                    ArrayList<Any?>()
                }
                return Unit
            }
            6 -> {
                val builder = first as Context.Device.Builder
                val deviceInfo = second as DeviceInfo
                // Density, dpi and model are always set, while hwv is set only when it is
                // non-null.
                builder.setPxratio(deviceInfo.screenDensity)
                builder.setPpi(deviceInfo.screenDpi)
                builder.setModel(deviceInfo.model)
                val hwv = deviceInfo.hwv
                if (hwv != null) {
                    builder.setHwv(hwv)
                }
                // The user agent is looked up with the Android Context from third and is set only
                // when it is non-null and not blank.
                val userAgent = UserAgentManager.getUserAgent(third as android.content.Context)
                if (userAgent != null) {
                    if (!userAgent.isBlank()) {
                        builder.setUa(userAgent)
                    }
                    ArrayList<Any?>()
                }
                return Unit
            }
            else -> {
                val encoder = third as SignalEncoder
                val builder = second as MaskedSignals.Builder
                val deviceInfo = first as DeviceInfo
                // MCC/MNC and carrier are checked independently, so either one may be set without
                // the other, and null or blank values stay off the builder.
                val phoneMCCMNC = deviceInfo.phoneMCCMNC
                if (phoneMCCMNC != null) {
                    if (!phoneMCCMNC.isBlank()) {
                        builder.setMccmnc(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.v(phoneMCCMNC))))
                    }
                    ArrayList<Any?>()
                }
                val phoneCarrier = deviceInfo.phoneCarrier
                if (phoneCarrier != null) {
                    if (!phoneCarrier.isBlank()) {
                        builder.setCarrier(com.bumptech.glide.f.C(encoder.encode(com.bumptech.glide.d.v(phoneCarrier))))
                    }
                    ArrayList<Any?>()
                }
                return Unit
            }
        }
    }
}
