/*
 * Adapts four callback interfaces onto one function, so a single lambda can receive activity
 * results, the top and bottom system bar insets, a token task's outcome, or a marketplace
 * initialization status. Each override turns its input into one value and passes it to callback.
 */
package app.callbacks

import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.util2.Utils
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.yandex.mobile.ads.mediation.digitalturbine.dti

class CallbackRouter(val kind: Int, val callback: (Any?) -> Any?) :
    OnFyberMarketplaceInitializedListener,
    ActivityResultCallback<Any?>,
    OnCompleteListener<Any?>,
    OnApplyWindowInsetsListener {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> callback.invoke(result)
            else -> callback.invoke(result)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = Utils.getSystemBarsInsets(view, "<unused var>", insets, "insets", "getInsets(...)")
        val result = Pair(systemBarsInsets.top, systemBarsInsets.bottom)
        // The callback receives the top and bottom system bar insets as a Pair.
        callback.invoke(result)
        // Returns the insets unchanged, so this listener does not consume them.
        return insets
    }

    override fun onComplete(task: Task<Any?>) {
        // On failure the callback still fires, with an empty string instead of a token, and the
        // exception is logged.
        if (!task.isSuccessful) {
            callback.invoke("")
            val tag = "notificationTopics"
            Log.e(tag, "Failed to get token: " + task.exception)
        } else {
            // The cast throws if a successful task's result is not a String.
            val token = task.result as String
            callback.invoke(token)
            // the token itself is not written to the log
            val msg = "Current token received"
            val tag = "notificationTopics"
            Log.d(tag, msg)
        }
    }

    override fun onFyberMarketplaceInitialized(status: OnFyberMarketplaceInitializedListener.FyberInitStatus) {
        dti.a(callback, status)
    }
}
