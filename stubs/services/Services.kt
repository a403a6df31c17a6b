// Stand-in for the Play Core service connection manager and HSDP client: the state of a bound
// service (the service, whether a bind is running, the tasks waiting for it) and the client that
// calls it.
package services

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import binding.BoundServiceConnection

class ServiceConnectionManager(
    @JvmField val context: Context,
    @JvmField val serviceIntent: Intent,
    @JvmField val interfaceFactory: InterfaceFactory,
) {
    /** Turns the bound binder into the service's interface. */
    fun interface InterfaceFactory {
        fun create(binder: IBinder?): Any?
    }

    @JvmField var boundService: IInterface? = null
    @JvmField var binding = false
    @JvmField var connection: BoundServiceConnection? = null
    @JvmField val pendingTasks: MutableList<Runnable> = ArrayList()
    @JvmField val listeners: MutableList<Any> = ArrayList()
    @JvmField val deathRecipient = IBinder.DeathRecipient { boundService = null }
}

class HsdpClient(@JvmField val connectionManager: ServiceConnectionManager, @JvmField val callback: Any?)
