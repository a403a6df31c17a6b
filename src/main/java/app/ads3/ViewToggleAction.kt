/*
 * Action that swaps a control group on RemoveAdsView for a button. Mode 0 hides the status text
 * and sixth button and shows the fourth button. Any other mode hides the price text and seventh
 * button and shows the fifth button.
 */
package app.ads3

import android.view.View
import com.renbera.miuithemes.adscenter.RemoveAdsView

class ViewToggleAction(
    val adsView: RemoveAdsView,
    val mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        when(mode){
            0-> {
                val self = adsView
                self.binding.statusText.visibility = View.GONE
                self.binding.sixthButton.visibility = View.GONE
                self.binding.fourthButton.visibility = View.VISIBLE
            }
            else -> {
                val self = adsView
                self.binding.priceText.visibility = View.GONE
                self.binding.seventhButton.visibility = View.GONE
                self.binding.fifthButton.visibility = View.VISIBLE
            }
        }
    }
}
