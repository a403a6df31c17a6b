package app.tasks

import com.renbera.miuithemes.customs.ImageSlider

/**
 * Delayed step of a view; [kind] 21: the banner slider moves on to its next banner and comes back
 * for the following one 6.5 s later.
 */
class ViewEventRunnable(val view: Any, val kind: Int) : Runnable {
    override fun run() {
        val slider = view as ImageSlider
        // A slider that left the screen stops turning.
        if (!slider.isAttachedToWindow) return
        slider.showNext()
        slider.postDelayed(this, 6500L)
    }
}
