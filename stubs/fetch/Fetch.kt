// Stand-in for Firebase Remote Config's fetch settings and the continuation that ends a
// defaults update, as the app's code names them.
package fetch

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigContainer

/** Fetch settings, in seconds, starting from Firebase's defaults; [kind] is as the callers pass it. */
class FetchSettingsBuilder(val kind: Int = 0) {
    var fetchTimeout: Long = 60L
    var minimumFetchInterval: Long = 12 * 60 * 60L
}

/** Ends a defaults update once the container is stored; the task carries no value. */
class FetchSuccessCallback(val kind: Int) : SuccessContinuation<ConfigContainer, Void> {
    override fun then(container: ConfigContainer?): Task<Void> = Tasks.forResult(null)
}
