// Stand-in for an ad SDK's exception logger: the exception is logged.
package reporting

import android.util.Log

object ExceptionLogger {
    @JvmStatic
    fun log(error: Throwable) {
        Log.w("ExceptionLogger", error.toString(), error)
    }
}
