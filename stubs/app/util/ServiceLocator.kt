// Stand-in for Firebase's app registry (FirebaseApp), which the app's code names ServiceLocator:
// the default app, made once from the application context, and the Firebase components it
// serves (messaging, remote config, in-app messaging settings), each made on first use.
package app.util

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import config.AdConfig2
import remoteconfig.RemoteConfig

class ServiceLocator private constructor(val context: Context) {
    private val components = HashMap<Class<*>, Any>()

    /** Makes the registry ready: the components are made on first use, so there is nothing to wait for. */
    fun init() {}

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(type: Class<T>): T = components.getOrPut(type) {
        when (type) {
            FirebaseMessaging::class.java -> FirebaseMessaging(context)
            RemoteConfig::class.java -> RemoteConfig(context)
            AdConfig2::class.java -> AdConfig2()
            else -> throw IllegalArgumentException("No component registered for " + type.name)
        }
    } as T

    companion object {
        @Volatile
        private var instance: ServiceLocator? = null

        @JvmStatic
        @Synchronized
        fun initialize(context: Context): ServiceLocator =
            instance ?: ServiceLocator(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun getInstance(): ServiceLocator = instance
            ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
