/*
 * Click handler whose kind code decides how the view and data arguments are cast. Kind 0 treats
 * them as a Button and a LiteThemeViewer and starts an ad. Any other kind treats them as a
 * WallView and a bitmap reference and shows the apply popup menu. The enabled flag picks the ad
 * type in the first case and goes to WallMenuClickListener in the second.
 */
package app.tasks3

import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import app.ads3.AdManager
import app.collections.MenuUtils
import com.renbera.miuithemes.views.LiteThemeViewer
import com.renbera.miuithemes.views.WallView
import io.appmetrica.analytics.impl.ep
import com.renbera.miuithemes.R

class ThemeActionListener(
    private val view: KeyEvent.Callback,
    private val data: Any,
    private val enabled: Boolean,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // A kind that does not match the argument types throws ClassCastException at these
                // casts.
                val button = view as Button
                val viewer = data as LiteThemeViewer
                button.text = viewer.resources.getString(R.string.ad_loading)
                // A rewarded ad is used only when enabled is true and one is loaded. Otherwise the
                // interstitial is shown, and RewardedAdCallback gets kind 0 or 1 depending on the
                // path taken.
                if (enabled && AdManager.rewardedAd != null) {
                    AdManager.showAdForRegion(viewer, RewardedAdCallback(viewer, button, 0))
                    // The button is disabled on both paths, so further taps are ignored while the
                    // ad is pending.
                    button.isEnabled = false
                    return
                }
                AdManager.showInterstitialAd(viewer, RewardedAdCallback(viewer, button, 1))
                button.isEnabled = false
            }
            else -> {
                val v = view as WallView
                val wallData = data as kotlin.jvm.internal.Ref.ObjectRef<android.graphics.Bitmap>
                val popup = PopupMenu(v, v.actionButton)
                popup.menuInflater.inflate(2131689475, popup.menu)
                // From API 29 the popup is handed to ep.z. Below that, the three item icons are
                // set directly, and any item missing from the menu is skipped.
                if (Build.VERSION.SDK_INT >= 29) {
                    ep.z(popup)
                } else {
                    val item = popup.menu.findItem(2131363030)
                    if (item != null) item.setIcon(R.drawable.ic_menu_apply_a)
                    val item2 = popup.menu.findItem(2131362276)
                    if (item2 != null) item2.setIcon(R.drawable.ic_menu_apply_b)
                    val item3 = popup.menu.findItem(2131362469)
                    if (item3 != null) item3.setIcon(R.drawable.ic_menu_apply_c)
                }
                val menuListener = WallMenuClickListener(v, wallData, enabled)
                val anchor = v.actionButton
                // The menu is shown only when the WallView has an action button; without one the
                // click has no visible effect.
                if (anchor != null) {
                    MenuUtils.showMenu(anchor, popup.menu, menuListener)
                }
            }
        }
    }
}
