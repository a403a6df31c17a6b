/*
 * Handles the set and save items of a wallpaper popup menu. setMenu shows an interstitial and then
 * runs DispatchLambda with the view and bitmap. setBlur builds a timestamped JPEG name. If a
 * rewarded ad is loaded, it hands saving to CallbackDispatcher behind that ad; otherwise it saves
 * at once and reports the outcome in a toast.
 */
package app.tasks3

import android.graphics.Bitmap
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import app.ads3.AdManager
import app.dispatch2.DispatchLambda
import app.subscription.CallbackDispatcher
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.WallView

class WallSaveMenuListener(val wallView: WallView, val bitmap: Bitmap?) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {


        val itemId = item.itemId
        val view = wallView

        val bitmap1 = bitmap
        when (itemId) {
            R.id.setMenu -> {
                AdManager.showInterstitialAd(
                    view,
                    DispatchLambda(29, view, bitmap1)
                )
                return true
            }

            R.id.setBlur -> {

                // file name of the saved image, joined from the three parts
                val str: String? = "wallhub.example_for_more_" + System.currentTimeMillis().toString() + ".jpg"
                if (AdManager.rewardedAd != null) {
                    AdManager.showRewardedAd(
                        view,
                        CallbackDispatcher(
                            view,
                            bitmap1,
                            str,
                            10
                        )
                    )
                    return true
                } else if (view.saveImage(view, bitmap1!!, str) != null) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(view, view.resources.getString(R.string.save_), 0).show()
                    return true
                } else {
                    Toast.makeText(view, "Error!", 0).show()
                    return true
                }
            }

            else -> return false
        }
    }
}
