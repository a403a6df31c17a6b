// Stand-in for the Play Core service connection: it hands the bound binder to the connection
// manager that owns it, and forgets the service when the connection drops.
package binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.tasks.DispatchTask
import services.ServiceConnectionManager

class BoundServiceConnection(@JvmField val owner: Any?, val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        DispatchTask(13, service, this).run()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        (owner as? ServiceConnectionManager)?.boundService = null
    }
}
