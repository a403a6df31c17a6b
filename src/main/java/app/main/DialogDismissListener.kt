/*
 * When the dialog closes with the checkbox ticked, stores false under a key read from the shared
 * holder at dismiss time.
 */
package app.main

import android.content.DialogInterface
import android.content.SharedPreferences
import android.widget.CheckBox
import androidx.core.content.edit
import kotlin.jvm.internal.Ref

@Suppress("DEPRECATION")
class DialogDismissListener(
    private val checkBox: CheckBox,
    private val prefs: SharedPreferences?,
    private val keyHolder: Ref.ObjectRef<String>,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        if (checkBox.isChecked) {
            prefs?.edit {
                // Spaces are removed and the text lowercased, so "Show Tips" becomes "showtips".
                val key = keyHolder.element
                    .replace(" ", "")
                    .lowercase()
                putBoolean(key, false)
            }
        }
    }
}
