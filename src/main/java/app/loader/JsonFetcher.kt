/*
 * Downloads a URL's body as text through the shared OkHttp client with Firebase performance
 * tracing, returning an empty string on an HTTP error status, a missing body or a thrown
 * exception.
 */
package app.loader

import android.util.Log
import app.main.HttpClientHolder
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request

internal class JsonFetcher(private val urlString: String) {

    suspend fun fetch(): String {
        return try {
            val request = Request.Builder().url(urlString).get().build()
            // use closes the response whether or not the body was read.
            FirebasePerfOkHttpClient.execute(HttpClientHolder.getClient().newCall(request)).use { response ->
                if (response.isSuccessful) {
                    response.body?.string().orEmpty()
                } else {
                    Log.w("fetchJsonFromUrl", "HTTP ${response.code}: $urlString")
                    ""
                }
            }
        } catch (e: Exception) {
            Log.w("fetchJsonFromUrl", "Ошибка загрузки $urlString: ${e.message}")
            ""
        }
    }
}
