// Stand-in for Firebase Performance's app start trace: whether the first frame has been drawn.
package startup

import java.util.concurrent.atomic.AtomicBoolean

class FirstDrawTracker private constructor() {
    @JvmField val firstDrawDone = AtomicBoolean(false)

    companion object {
        private val INSTANCE = FirstDrawTracker()

        @JvmStatic
        fun getInstance(): FirstDrawTracker = INSTANCE
    }
}
