// Stand-in for Firebase Performance's main-thread precondition.
package checks

import android.os.Looper

object MainThreadCheck {
    @JvmStatic
    fun verify() {
        check(Looper.getMainLooper().isCurrentThread) { "Must be called on the main thread" }
    }
}
