package app.design

import com.renbera.miuithemes.NewDesign

/**
 * Posted once the splash overlay has gone: a startup step that was parked while the screen was
 * not resumed runs now instead of waiting for the next onResume.
 */
class ResumeRunnable(val activity: NewDesign, val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        if (NewDesign.deferredStep) activity.runStartupStep(NewDesign.highestStep)
    }
}
