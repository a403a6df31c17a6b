// Stand-in for the Digital Turbine Ignite SDK's authentication component and the callback it
// posts once the service version is known; the Ignite service is not present here.
package app.tasks

import model.ServiceVersion

class IgniteAuthenticationComponent(@JvmField val igniteService: IgniteService) {
    /** The Ignite service's remote interface. */
    fun interface IgniteService {
        fun version(): String
    }

    @JvmField var serviceVersion: ServiceVersion? = null

    fun isServiceAvailable(): Boolean = false
}

interface VersionCallback : Runnable
