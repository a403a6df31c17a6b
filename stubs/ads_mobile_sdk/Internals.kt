// Stand-in for internal classes of the ads SDK (package ads_mobile_sdk) that the app's
// dispatchers and helpers cast to or call: load results, the ad web view and its chrome
// client helpers, close reasons, byte strings and a few holders. Neutral behaviour only.
package ads_mobile_sdk

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Log helpers. */
object xu0 {
    @JvmStatic fun a(message: Any?) { Log.d("Ads", message.toString()) }
    @JvmStatic fun c(message: String, error: Throwable?) { Log.w("Ads", message, error) }
}

/** Why an ad was closed. */
enum class ev { CLOSE_BUTTON, CUSTOM }

/** Receives the close of an ad. */
fun interface mt0 {
    fun a(reason: ev)
}

/** A web view that shows an ad and reports its close to [o]. */
open class cy0(context: Context) : WebView(context) {
    @JvmField var o: mt0? = null
}

/** An ad window: the scope its work runs in, and the object it serves. */
class ry0(@JvmField val c: CoroutineScope, @JvmField val g: Any?)

/** Writes a console message of an ad page to the log. */
class gp(
    private val client: WebChromeClient,
    private val message: ConsoleMessage,
    private val extra: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("Ads", "console: " + message.message())
    }
}

/** Flag set once a click is handled. */
class jz2 {
    @JvmField val g = AtomicBoolean(false)
}

/** Remembers whether it was triggered. */
class rr1 {
    @JvmField var triggered = false
    fun a(value: Boolean) { triggered = value }
}

/** Cached hashed device id. */
object ax0 {
    @JvmField val g = AtomicReference<Any?>()
}

/** Results of a request: filled, timed out, failed with a throwable, or failed with a code. */
class hv0(@JvmField val a: Any?)

class iv0(@JvmField val a: Throwable, @JvmField val b: Int)

class bv0(@JvmField val c: Throwable)

class dv0(@JvmField val c: Cause) {
    class Cause(private val code: Int) {
        fun A(): Int = code
    }
}

/** Status reported for a request. */
enum class rm0 { FILL, TIMEOUT, CANCELLED, EXCEPTION, NOT_FOUND, NO_FILL, ERROR }

/** Error reporter; keeps the last error it was given. */
class hh3 private constructor() {
    class State {
        @JvmField var m: Boolean = true
    }

    private val state = State()
    @JvmField var last: Throwable? = null

    fun e(): State = state

    fun a(error: Throwable) { last = error }

    companion object {
        private val instance = hh3()
        @JvmStatic fun a(): hh3 = instance
    }
}

/** JSON object to a mutable map of its top-level values. */
object v62 {
    @JvmStatic
    fun a(json: JSONObject): MutableMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            map[key] = json.opt(key)
        }
        return map
    }
}

/** Parameters wrapper; [b_5] holds the application context once set. */
class e7_2(@JvmField val a: Map<String, Any?>) {
    object b_5 {
        @JvmField var a: Any? = null
    }
}

/** Immutable bytes. */
class ws3(@JvmField val a: ByteArray) {
    fun a(index: Int): Byte = a[index]
}

/** Adds a watermark frame to [c] unless [d] is set. */
class ew1(@JvmField val c: ViewGroup?) {
    @JvmField val d = AtomicBoolean(false)
}

/** A response: [a] gives its signature through r(). */
class xk2(@JvmField val a: Body) {
    class Body(private val signature: String) {
        fun r(): String = signature
    }
}

/** Records load latency. */
open class qm1 {
    open fun a(first: Any?, second: Any?, code: Int, elapsedMs: Long) {}
}

/** A failure carrying its code [a]. */
class tn3(@JvmField val a: Int, message: String? = null) : Exception(message)

/** Loads a response and reports how long it took. */
class g43(@JvmField val a: Loader) {
    @JvmField val f = AtomicReference<String?>()

    class Reporter(@JvmField val a: Any?) {
        fun a(code: Int, elapsedMs: Long, error: Exception) {
            Log.w("Ads", "load failed with $code after $elapsedMs ms", error)
        }
    }

    class Loader(@JvmField val c: Reporter) {
        @JvmField var loaded: Any? = null
        fun a(response: xk2): Any? = response.a
        fun a(value: Any?) { loaded = value }
    }
}

/** Runs its segments on [c]. */
class wt0(@JvmField val c: Executor)
