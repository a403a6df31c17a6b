// Stand-in for the Digital Turbine SDK's main-thread handler.
package threading

import android.os.Handler
import android.os.Looper

object MainThread {
    @JvmField val handler = Handler(Looper.getMainLooper())
}
