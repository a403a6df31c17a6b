// Stand-in for the Google ads SDK's error record of a thrown exception (the exception and the
// messages noted about it), as the app's code names it.
package app.ads

class ErrorLog(val error: Throwable) {
    val messages = ArrayList<String>()

    companion object {
        @JvmStatic
        fun of(error: Throwable): ErrorLog = ErrorLog(error)
    }
}
