package app.settings

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.actions.AdCloseAction
import app.content.ThemeReloadCoroutine
import app.contentsync.ContentSyncTask
import com.google.android.material.chip.Chip
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.SettingsActivity
import ha.l_2
import ua.D_2
import yads.ud5

/**
 * Serves three kinds of target chosen by kind; target must have that kind's type or the cast
 * throws ClassCastException.
 */
class CheckedChangeListener(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Forwards to the chip's own listener g; nothing happens when it is null.
                val onCheckedChangeListener = (target as Chip).g
                onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
            1 -> {
                val activity = target as SettingsActivity
                if (isChecked) {
                    D_2.z(
                        activity.lifecycleScope,
                        null,
                        null,
                        ThemeReloadCoroutine(activity, null),
                        3
                    )
                } else {
                    NewDesign.prefs
                        ?.edit()
                        ?.putBoolean("base_downloaded", false)
                        ?.apply()
                    // When prefs was null the base_downloaded write above was skipped; loading
                    // prefs here lets the onlyMyDevice write below land.
                    if (NewDesign.prefs == null) {
                        NewDesign.prefs = activity.getSharedPreferences("the_themes", 0)
                    }
                    D_2.z(
                        activity.lifecycleScope,
                        null,
                        null,
                        ContentSyncTask(activity, AdCloseAction(18), AdCloseAction(18), null),
                        3
                    )
                }
                // Stored in both branches, after the reload or sync has been started.
                NewDesign.prefs
                    ?.edit()
                    ?.putBoolean("onlyMyDevice", isChecked)
                    ?.apply()
            }
            else -> {
                ud5.a(target as l_2, buttonView, isChecked)
            }
        }
    }
}
