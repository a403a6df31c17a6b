/*
 * Asks a server for a resource's size with a HEAD request on the IO dispatcher and returns it in
 * bytes, or 0 when the size is missing or the request fails.
 */
package app.contentsync

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class ContentLengthFetcher(private val url: String) {
    suspend fun fetch(): Long = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            val zipUrl = URL(url)
            val urlConnection = FirebasePerfUrlConnection.instrument(zipUrl.openConnection()) as URLConnection
            connection = urlConnection as HttpURLConnection
            connection.requestMethod = "HEAD"
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            val length = connection.contentLength.toLong()
            // contentLength is -1 when the server sends no length header; that and a zero length
            // both become 0, the same value a thrown exception gives.
            if (length > 0) length else 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            connection?.disconnect()
        }
    }
}
