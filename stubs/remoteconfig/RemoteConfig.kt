// Stand-in for Firebase Remote Config, as the app's code names it. There is no server here: the
// defaults the app sets (from its res/xml/remote_config_defaults) are kept, fetchAndActivate
// completes with no server values, and getString/getBoolean/getLong read the defaults.
package remoteconfig

import android.content.Context
import app.util.ServiceLocator
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigContainer
import fetch.FetchSettingsBuilder
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RemoteConfig internal constructor(val context: Context) {
    val executor: Executor = Executors.newSingleThreadExecutor { r -> Thread(r, "remote-config").apply { isDaemon = true } }
    val defaultsCache = ConfigCache()

    @Volatile
    var settings: FetchSettingsBuilder = FetchSettingsBuilder()

    /** Fetching finds no server values, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String {
        val configs = defaultsCache.get()?.configs ?: return ""
        return if (configs.has(key)) configs.optString(key) else ""
    }

    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    /** Keeps one container in memory. */
    class ConfigCache {
        @Volatile
        private var container: ConfigContainer? = null

        fun put(value: ConfigContainer): Task<ConfigContainer> {
            container = value
            return Tasks.forResult(value)
        }

        fun get(): ConfigContainer? = container
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        @JvmStatic
        fun getInstance(): RemoteConfig = ServiceLocator.getInstance().get(RemoteConfig::class.java)
    }
}

/** Work for the remote config's executor; kind 0 applies [settings] to [remote]. */
class FetchCallable(private val kind: Int, private val remote: RemoteConfig, private val settings: FetchSettingsBuilder) :
    Callable<Void?> {
    override fun call(): Void? {
        if (kind == 0) remote.settings = settings
        return null
    }
}
