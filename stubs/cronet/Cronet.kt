// Stand-in for Cronet's Java implementation internals (the Java URL request, its upload sink and
// callback wrapper), as the app's dispatcher names them. There is no network here: requests only
// keep their state, URLs and the first failure.
package cronet

import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class CallbackException(message: String?, cause: Throwable?) : CronetException(message, cause)

class RedirectInfo

class Engine {
    @JvmField val activeRequests = AtomicInteger()
}

class HttpRequest(@JvmField val engine: Engine, @JvmField var currentUrl: String) {
    @JvmField var pendingUrl: String? = null
    @JvmField val urlChain: MutableList<String> = ArrayList<String>().apply { add(currentUrl) }
    private val state = AtomicInteger(0)
    private val failure = AtomicReference<CronetException?>(null)

    /** Moves from state [from] to [to] and then runs [afterTransition]; from any other state nothing happens. */
    fun transitionState(from: Int, to: Int, afterTransition: Runnable) {
        if (state.compareAndSet(from, to)) afterTransition.run()
    }

    fun failWithException(error: CronetException) {
        failure.compareAndSet(null, error)
    }

    companion object {
        @JvmStatic
        fun reportCallbackError(request: HttpRequest, method: String, error: Exception) {
            request.failWithException(CallbackException("Exception received from UrlRequest.Callback.$method", error))
        }
    }
}

interface RequestCallback {
    fun onFailed(request: HttpRequest, info: UrlResponseInfo?, error: CronetException?)
}

class CallbackWrapper(@JvmField val request: HttpRequest, @JvmField val callback: RequestCallback) {
    @JvmField var responseClosed = false

    fun closeResponse() {
        responseClosed = true
    }
}

abstract class UploadSink

class RequestUploadSink(@JvmField val request: HttpRequest) : UploadSink()

/** The upload step run on the upload executor. */
fun interface UploadTask : Runnable
