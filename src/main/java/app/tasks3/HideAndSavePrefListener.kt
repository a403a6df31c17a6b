/*
 * Animation-end listener that hides a LinearLayout and, unless skipSave is true, passes
 * NewDesign.prefs, the key "indigorkezme" and true to b_2.k. Both kind branches run the same
 * steps, so any kind value behaves alike.
 */
package app.tasks3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.internal.play_billing.b_2
import com.renbera.miuithemes.NewDesign

class HideAndSavePrefListener(
    private val layout: LinearLayout,
    private val skipSave: Boolean,
    private val kind: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                layout.visibility = View.GONE
                if (!skipSave) {
                    val prefs = NewDesign.prefs
                    // Nothing is passed on while NewDesign.prefs is still null, though the layout
                    // is hidden either way.
                    if (prefs != null) b_2.k(prefs, "indigorkezme", true)
                }
            }
            else -> {
                layout.visibility = View.GONE
                if (!skipSave) {
                    val prefs = NewDesign.prefs
                    if (prefs != null) b_2.k(prefs, "indigorkezme", true)
                }
            }
        }
    }
}
