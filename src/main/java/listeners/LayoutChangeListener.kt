package listeners

import android.view.View
import android.view.animation.AccelerateInterpolator
import app.tasks.DispatchTask
import com.renbera.miuithemes.NewDesign

/**
 * Waits for the first layout of the main screen's splash [container] and then slides it down
 * out of sight, as DesignSetupAction does for a container that is already laid out; [kind] names
 * the caller (2 the tab setup).
 */
class LayoutChangeListener(val container: View, val kind: Int, val design: NewDesign) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        container.animate()
            .translationY(container.height.toFloat())
            .setDuration(650)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(DispatchTask(container, design, false, 15))
            .start()
    }
}
