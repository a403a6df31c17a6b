package app.phonelist

import android.app.Dialog
import android.view.View

/**
 * Closes [dialog] on a tap; [kind] names the caller (1 home tab prompt, 2 wallpapers tab prompt,
 * 3 subscription result).
 */
class DialogDismissListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
