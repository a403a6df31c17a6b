// Stand-in for an ad SDK's result types as the app's code names them: the callback of a task's
// result, the wrapping of a thrown error into the SDK's error, and the result flags holder.
package results

import errors.AdError2

interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onError(error: AdError2)
}

object Failures {
    /** [error] as the SDK's error, its message kept. */
    @JvmStatic
    fun wrap(error: Throwable): AdError2 = AdError2(error.message ?: error.toString(), error)
}

object ResultFlags {
    @JvmField var flags: Int = 0
}
