/*
 * Saves a switch's checked state in NewDesign.prefs under a key chosen by mode. Modes 0 and 1
 * store the state as given. Any other mode stores the inverse and also copies it into
 * NewDesign.autoOpenMore.
 */
package app.content

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.renbera.miuithemes.NewDesign

class PrefToggleListener(
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        // editor stays null when NewDesign.prefs is null, so nothing is saved. The last branch
        // still updates autoOpenMore in memory.
        var editor: SharedPreferences.Editor? = null
        when (mode) {
            0 -> {
                val prefs = NewDesign.prefs
                if (prefs != null) {
                    editor = prefs.edit()
                }
                if (editor != null) {
                    // putBoolean records the value on the same editor that apply() then writes
                    // asynchronously.
                    val editor = editor.putBoolean("no_share_auto", b)
                }
                if (editor != null) {
                    editor.apply()
                }
            }

            1 -> {
                val prefs = NewDesign.prefs
                if (prefs != null) {
                    editor = prefs.edit()
                }
                if (editor != null) {
                    val editor = editor.putBoolean("no_share_auto_wall", b)
                }
                if (editor != null) {
                    editor.apply()
                }
            }

            else -> {
                // Inverted: a checked switch, b = true, gives autoOpenMore = false and saves
                // auto_open_more as false.
                NewDesign.autoOpenMore = !b
                val prefs = NewDesign.prefs
                if (prefs != null) {
                    editor = prefs.edit()
                }
                if (editor != null) {
                    val editor = editor.putBoolean("auto_open_more", !b)
                }
                if (editor != null) {
                    editor.apply()
                }
            }
        }
    }

}
