/*
 * Click listener for a dialog's confirm button. When the checkbox is both visible and ticked, it
 * passes NewDesign.prefs, prefKey and false to b_2.k, then runs onConfirm and dismisses the
 * dialog.
 */
package app.ads3

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.google.android.gms.internal.play_billing.b_2
import com.renbera.miuithemes.NewDesign

class DismissCheckListener(
    val checkBox: CheckBox,
    val onConfirm: () -> Unit,
    val dialog: Dialog,
    val prefKey: String,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(mode){
            0 -> {
                // A hidden checkbox is ignored even if it is checked. If prefs is null, nothing is
                // passed on, but onConfirm and dismiss still run.
                if (checkBox.isVisible && checkBox.isChecked) {
                    NewDesign.prefs?.let { b_2.k(it, prefKey, false) }
                }
                onConfirm()
                dialog.dismiss()
            }
            else -> {
                if (checkBox.isVisible && checkBox.isChecked) {
                    NewDesign.prefs?.let { b_2.k(it, prefKey, false) }
                }
                onConfirm()
                dialog.dismiss()
            }
        }
    }
}
