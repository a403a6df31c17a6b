// Stand-in for the Digital Turbine SDK's error codes and error reporter: reports are logged.
package errors

import android.util.Log

enum class ErrorCode { ONE_DT_GENERAL_ERROR }

object ErrorReporter {
    @JvmStatic
    fun report(code: ErrorCode, error: Throwable?) {
        Log.w("ErrorReporter", code.name, error)
    }
}
