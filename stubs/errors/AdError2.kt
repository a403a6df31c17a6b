// Stand-in for ad SDK error types as the app's code names them: a task's error and an ad load error.
package errors

class AdError2(val message: String, val cause: Throwable? = null)

class LoadError(message: String, cause: Throwable?) : Exception(message, cause) {
    companion object {
        @JvmStatic
        fun of(message: String, cause: Throwable?): LoadError = LoadError(message, cause)
    }
}
