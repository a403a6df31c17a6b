/*
 * Holds one GET request's url, headers, extra parameters, optional parser and optional listener.
 * FetchTask calls openConnection to perform the request, then calls notifySuccess or notifyError.
 * These post the outcome to the listener's scope on the dispatcher taken from its
 * dispatcherProvider. executor and pendingTask record where the request was last queued, so
 * AdLauncher.fetch can cancel it before queuing again.
 */
package ads

import adcore.DispatcherProvider
import android.text.TextUtils
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import core.AdError2
import core.UriUtils
import app.executor.TaskExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.NativeAdLoadListener2
import parsers.ResponseParser
import workers.BackgroundExecutor
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Url request; redirects are followed manually and results go to the callback.
 */
class UrlFetcher(
	val url: String,
	val headers: HashMap<String, String>,
	val extraParams: HashMap<String, String>,
	val parser: ResponseParser?,
	val callback: NativeAdLoadListener2?
) {

	var executor: TaskExecutor? = null
	var pendingTask: FetchTask? = null

	@Throws(IOException::class)
	fun openConnection(urlTarget: String): HttpURLConnection {
		val url = URL(urlTarget)
		var connection: HttpURLConnection? = null
		try {
			connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
			// Automatic redirects are off so that the status check below sees each 3xx response
			// itself.
			connection!!.instanceFollowRedirects = false
			connection!!.useCaches = false
			connection!!.requestMethod = "GET"
			for (header in headers.entries) {
				connection!!.setRequestProperty(header.key, header.value)
			}
			// Reading responseCode sends the request. For 301, 302, 303, 305, 307 or 308 with a
			// non-empty Location that UriUtils.isValidUrl accepts, this connection is passed to
			// n0_2.j and the method recurses on that Location with the same headers. Otherwise the
			// response is returned as is, redirect or not.
			val responseCode = connection!!.responseCode
			when (responseCode) {
				HttpURLConnection.HTTP_MOVED_PERM,
				HttpURLConnection.HTTP_MOVED_TEMP,
				HttpURLConnection.HTTP_SEE_OTHER,
				HttpURLConnection.HTTP_USE_PROXY,
				307,
				308    ->
					run {
						val location = connection!!.getHeaderField("Location")
						if (!TextUtils.isEmpty(location) && UriUtils.isValidUrl(location)) {
							n0_2.j(connection)
							return openConnection(location!!)
						}
					}
			}
			return connection!!
		} catch (t: Throwable) {
			n0_2.j(connection)
			throw t
		}
	}

	fun notifyError(error: AdError2) {
		callback?.let { listener ->
			val adsManager = listener.dispatcherProvider as DispatcherProvider
			(listener.scope as CoroutineScope).launch(adsManager.dispatcher.value as CoroutineDispatcher) {
				listener.handleError(error)
			}
		}
	}

	fun notifySuccess(result: String?) {
		callback?.let { listener ->
			val adsManager = listener.dispatcherProvider as DispatcherProvider
			val scope = listener.scope as CoroutineScope

			// A null result, as after a 204 or a parser-less 200, becomes a handleError call with
			// the listener's defaultError instead of handleLoad.
			if (result != null) {
				scope.launch(adsManager.dispatcher.value as CoroutineDispatcher) {
					listener.handleLoad(result)
				}
				return
			}
			val error = listener.defaultError as AdError2
			scope.launch(adsManager.dispatcher.value as CoroutineDispatcher) {
				listener.handleError(error)
			}
		}
	}

	companion object {
		@JvmField
		val defaultExecutor = BackgroundExecutor()
	}
}
