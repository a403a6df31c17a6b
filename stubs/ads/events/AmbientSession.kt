// Stand-in for Google ads SDK internals that the app's click dispatcher calls under these names:
// an ad view's close action, and a callback with no argument.
package ads.events

import android.content.Context

class AmbientSession(context: Context) {
    /** What a tap on the close button does; nothing until the ad sets it. */
    @JvmField var onCloseClickListener: () -> Unit = {}
}

fun interface CallbackThunk {
    fun invoke()
}
