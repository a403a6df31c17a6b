// Stand-in for the BidMachine SDK's diagnostics logger.
package diagnostics

import android.util.Log

class Logger2 {
    fun error(tag: String, error: Throwable) {
        Log.e(tag, error.toString(), error)
    }

    companion object {
        @JvmField val instance = Logger2()
    }
}
