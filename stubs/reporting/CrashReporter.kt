// Stand-in for an ad SDK's crash reporter: a reported throwable is logged.
package reporting

import android.util.Log

object CrashReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Log.w("CrashReporter", error)
    }
}
