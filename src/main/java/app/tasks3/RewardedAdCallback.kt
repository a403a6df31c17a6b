/*
 * Handles a Boolean result by deciding whether to launch setWallpaperCoroutine for the viewer's
 * button. Mode 0 launches it only on true; otherwise it shows an ad_error toast and restores the
 * button to enabled with the download label. Any other mode launches it regardless of the value.
 */
package app.tasks3

import android.widget.Button
import app.ads3.AdManager
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.LiteThemeViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RewardedAdCallback(
    private val viewer: LiteThemeViewer,
    private val button: Button,
    private val mode: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (this.mode) {
            0 -> {
                if (value) {
                    GlobalScope.launch(Dispatchers.IO) { setWallpaperCoroutine(viewer, button) }
                } else {
                    AdManager.showToast(viewer, viewer.getResources().getString(R.string.ad_error))
                    button.setEnabled(true)
                    button.setText(viewer.getResources().getString(R.string.download))
                }
            }
            else -> {
                GlobalScope.launch(Dispatchers.IO) { setWallpaperCoroutine(viewer, button) }
            }
        }
    }
}
