/*
 * Handles the three apply items of a wallpaper popup menu, each tied to one wallpaper target.
 * Every item first shows the progress bar. When showViaHint is set, it opens the save dialog for
 * that target. Otherwise it starts an ad and passes a WallActionCallback that applies the bitmap
 * afterwards. The rewarded path is taken only when rewardEnabled is true and AdManager.rewardedAd
 * is loaded, and it uses the even mode that needs the reward. Every other case shows an
 * interstitial with the odd mode, which applies unconditionally.
 */
package app.tasks3

import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import app.ads3.AdManager
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.WallView
import kotlin.jvm.internal.Ref

class WallMenuClickListener(val wallView: WallView, val element: Ref.ObjectRef<Bitmap>, val rewardEnabled: Boolean) :
    PopupMenu.OnMenuItemClickListener {
    /**
     * Returns true for each handled item and false for any other id, which leaves that item
     * unconsumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val itemId = item.itemId
        val view =wallView
        val bitmapRef= element
        val useRewarded = rewardEnabled
        when (itemId) {
            // Items map to modes as follows: apply_wallpaper uses 0 or 1 (target 1),
            // apply_wallpaper2 uses 2 or 3 (target 2), and apply_wallpaper3 uses 4 or 5 (target
            // 3). Mode 5 reaches WallActionCallback's else branch, which also targets 3.
            R.id.apply_wallpaper -> {
                view.progressBar?.visibility = View.VISIBLE
                if (view.showViaHint) {
                    // The save dialog gets the bitmap held in the Ref at click time, while the ad
                    // callbacks read the Ref only when they run.
                    val bitmap = bitmapRef.element
                    view.showSaveDialog(1, bitmap)
                    return true
                } else if (useRewarded) {
                    if (AdManager.rewardedAd != null) {
                        AdManager.showAdForRegion(view, WallActionCallback(view, bitmapRef, 0))
                        return true
                    }
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 1))
                    return true
                } else {
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 1))
                    return true
                }
            }

            R.id.apply_wallpaper2 -> {
                view.progressBar?.visibility = View.VISIBLE
                if (view.showViaHint) {
                    val bitmap = bitmapRef.element
                    view.showSaveDialog(2, bitmap)
                    return true
                } else if (useRewarded) {
                    if (AdManager.rewardedAd != null) {
                        AdManager.showAdForRegion(view, WallActionCallback(view, bitmapRef, 2))
                        return true
                    }
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 3))
                    return true
                } else {
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 3))
                    return true
                }
            }

            R.id.apply_wallpaper3 -> {
                view.progressBar?.visibility = View.VISIBLE
                if (view.showViaHint) {
                    val bitmap = bitmapRef.element
                    view.showSaveDialog(3, bitmap)
                    return true
                } else if (useRewarded) {
                    if (AdManager.rewardedAd != null) {
                        AdManager.showAdForRegion(view, WallActionCallback(view, bitmapRef, 4))
                        return true
                    }
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 5))
                    return true
                } else {
                    AdManager.showInterstitialAd(view, WallActionCallback(view, bitmapRef, 5))
                    return true
                }
            }

            else -> return false
        }
    }
}
