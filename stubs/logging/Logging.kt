// Stand-in for ad SDK loggers as the app's code names them: a formatted debug log, the logger
// interface of the BidMachine SDK with its static debug entry, and a lazily built log message.
package logging

import android.util.Log
import java.util.function.Supplier

object DebugLog {
    @JvmStatic
    fun log(format: String, vararg args: Any?) {
        Log.d("DebugLog", String.format(format, *args))
    }
}

interface LogEvent : Supplier<String>

interface Logger {
    fun logDebugMessage(logTag: Any?, message: String?)
    fun logDebugText(message: String?)
    fun logDebugWith(logTag: Any?, message: Supplier<String>?)
    fun logDebugData(message: Supplier<String>?)
    fun logErrorMessage(message: String?)
    fun logErrorWith(logTag: Any?, message: Supplier<String>?)
    fun logErrorData(message: Supplier<String>?)
    fun logErrorThrowable(ex: Throwable?)
    fun logWarnEvent(event: LogEvent?)
    fun logWarnMessage(message: String?)
    fun logWarnWith(logTag: Any?, message: Supplier<String>?)
    fun logWarnThrowable(ex: Throwable?)
    fun onContextNotAttached()

    companion object {
        @JvmStatic
        fun debug(message: Any?) {
            Log.d("Logger", message.toString())
        }
    }
}
