/*
 * Handles the OkHttp response for the FAQ request and passes a parsed list, or null, to the
 * supplied callback. A successful response with a body is cached in preferences along with the
 * request time, then parsed and delivered on the activity's UI thread. Network failures, error
 * statuses and empty bodies all report null.
 */
package app.content

import androidx.core.content.edit
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.FAQActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class FaqResponseCallback(
    private val callback: (List<*>?) -> Unit,
    private val activity: FAQActivity,
    private val requestTime: Long
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        callback.invoke(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // The body can be read only once, so it is read a single time here and reused for both the
        // cache and the parse.
        val body = response.body?.string()
        if (body != null && response.isSuccessful) {
            // The raw body and request time are cached only when a successful response carried a body.
            NewDesign.prefs?.edit {
                putString("faq_cached_data", body)
                putLong("faq_last_run_time", requestTime)
            }
            val list = com.bumptech.glide.f.L(body)
            // Only this success path posts to the UI thread; the two null results are delivered on
            // OkHttp's callback thread.
            activity.runOnUiThread { callback.invoke(list) }
        } else {
            callback.invoke(null)
        }
    }
}
