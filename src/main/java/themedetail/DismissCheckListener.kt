package themedetail

import android.content.DialogInterface
import android.widget.CheckBox
import com.renbera.miuithemes.NewDesign

/**
 * Dismissal of the theme screen's prompt after a store visit: with its box ticked, the prompt
 * stops coming back (the same preference as the settings switch "no_share_auto").
 */
class DismissCheckListener(val checkBox: CheckBox, val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!checkBox.isChecked) return
        NewDesign.prefs?.edit()?.putBoolean("no_share_auto", false)?.apply()
        NewDesign.startupDone = false
    }
}
