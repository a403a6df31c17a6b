/*
 * Routes a compound button's checked change by kind. Kind 0 only casts target to Chip. Kind 1
 * treats target as SettingsActivity: checking launches reloadThemes, and unchecking clears
 * base_downloaded and launches a ContentSyncTask. Both branches then store the new state as
 * onlyMyDevice. Any other kind passes target, button and state to ud5.a.
 */
package app.settings

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.ads.AdCloseAction
import app.content.reloadThemes
import app.contentsync.ContentSyncTask
import com.google.android.material.chip.Chip
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.SettingsActivity
import kotlinx.coroutines.launch
import yads.ud5

class CheckedChangeListener(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Was the chip's forwarder to its own listener. The served Chip installs that
                // forwarder itself and keeps the listener private (no public getter), so nothing
                // is forwarded from here.
                target as Chip
            }
            1 -> {
                val activity = target as SettingsActivity
                if (isChecked) {
                    // The coroutine runs in the activity's lifecycleScope, so it is cancelled when
                    // the activity is destroyed.
                    activity.lifecycleScope.launch {
                        reloadThemes(activity)
                    }
                } else {
                    NewDesign.prefs
                        ?.edit()
                        ?.putBoolean("base_downloaded", false)
                        ?.apply()
                    // Prefs are opened from "the_themes" when still null, so the onlyMyDevice
                    // write below has a store to write to.
                    if (NewDesign.prefs == null) {
                        NewDesign.prefs = activity.getSharedPreferences("the_themes", 0)
                    }
                    activity.lifecycleScope.launch {
                        ContentSyncTask(activity, AdCloseAction(18), AdCloseAction(18)).run()
                    }
                }
                // This runs for both states, after the branch has only launched its coroutine and
                // not waited for it.
                NewDesign.prefs
                    ?.edit()
                    ?.putBoolean("onlyMyDevice", isChecked)
                    ?.apply()
            }
            else -> {
                // Any other kind requires target to be a one-argument function, or the cast fails.
                ud5.a(target as Function1<Any?, Any?>, buttonView, isChecked)
            }
        }
    }
}
