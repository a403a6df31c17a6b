// Stand-in for a view library's tap controller, as the app's code names it: the time of the last
// touch-up, whether it was a recent tap, and the touch-up handling (taps are only counted here).
package app.image

class AnimationController {
    @JvmField var lastTouchUpTime = 0L
    @JvmField var recentTap = false
    @JvmField var doubleTaps = 0

    /** A touch-up right after another one ([recentTap]) counts as a double tap. */
    fun handleTouchUp() {
        if (recentTap) doubleTaps++
    }
}
