// Stand-in for the BidMachine SDK's core classes (io.bidmachine) that the app's dispatchers cast
// to or call: placement config, request, token callback, device info, event types and a few
// internal holders. No network: token and signal requests do nothing.
package io.bidmachine

import android.content.Context
import io.bidmachine.protobuf.sdk.MaskedSignals

class AdPlacementConfig

interface BidTokenCallback

interface AdProcessCallback {
    fun processShowFail(error: Any?)
}

object BidMachine {
    /** Asks for a bid token for [config]; there is no server here, so nothing is delivered. */
    @JvmStatic fun b(callback: BidTokenCallback, context: Context, config: AdPlacementConfig) {}
}

object AdRequest {
    /** Adds the request's signals to [builder]; this request carries none. */
    @JvmStatic fun n(request: u0_2, builder: MaskedSignals.Builder, masker: Any?) {}
}

enum class TrackEventType { AdUnitLoadFinish, AdUnitLoss }

class DeviceInfo(private val model: String?, private val hwv: String?) {
    fun getModel(): String? = model
    fun getHWV(): String? = hwv
}

/** Holds the context the advertising ids are read from. */
class C0_2(@JvmField val a: Context?)

/** Request parameters; [n] holds the vendor id in its field c. */
class u0_2(@JvmField val n: Ids) {
    class Ids(@JvmField val c: Any?)
}

/** Advertising id lookups; no advertising id service here, so the id is empty. */
object u_2 {
    @JvmStatic fun a(context: Context?): String = ""
    @JvmStatic fun b(context: Context?) {}
}
