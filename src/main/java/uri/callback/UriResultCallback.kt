/*
 * Casts a successful result to Uri and runs a task built from it and the listener, while errors go
 * straight to the listener; a null or non-Uri result throws at the cast.
 */
package uri.callback

import tasks.TaskRunner
import errors.AdError2
import results.ResultCallback
import android.net.Uri
import themes.BannerThemesStore

internal class UriResultCallback(private val listener: UriListener) : ResultCallback {

    override fun onSuccess(result: Any?) {
        result as Uri
        TaskRunner.run(BannerThemesStore(6, listener, result))
    }

    override fun onError(error: AdError2) = listener.onError(error)
}
