/*
 * Provides one shared FirebaseAnalytics object, creating it on the first call from the context
 * that ServiceLocator supplies.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import app.util.ServiceLocator

/**
 * Lazy singleton for FirebaseAnalytics.
 * Uses double-checked locking for thread safety.
 */
object FirebaseAnalyticsHolder {

    @JvmField
    @Volatile
    var instance: FirebaseAnalytics? = null
    val lock = Any()

    fun getInstance(): FirebaseAnalytics {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    val locator = ServiceLocator.getInstance()
                    // The locator is initialised before its context is read, and only on the call
                    // that creates the instance.
                    locator.init()
                    instance = FirebaseAnalytics.getInstance(
                        locator.context
                    )
                }
            }
        }
        return instance!!
    }
}
