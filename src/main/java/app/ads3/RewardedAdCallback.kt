/*
 * Callback that receives a loaded rewarded ad or null. In both cases it hides the third progress
 * bar and shows the price text. With an ad, the text carries the price and the seventh button
 * appears, starting ClickHandler with the ad and timeoutMs.
 */
package app.ads3

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.yandex.mobile.ads.rewarded.RewardedAd
import app.feed.ClickHandler

class RewardedAdCallback(
    val adsView: RemoveAdsView,
    val price: Long?,
    val timeoutMs: Long
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val rewarded = p0 as RewardedAd?
        if (rewarded !== null) {
            adsView.binding.thirdProgressBar.isGone = true
            // Replaces the literal 24 in the price string with price; a null price shows as the
            // text null.
            adsView.binding.priceText.text = adsView.resources.getString(R.string.price).replace("24", price.toString())
            adsView.binding.priceText.isVisible = true
            adsView.binding.seventhButton.isVisible = true
            adsView.binding.seventhButton.setOnClickListener(ClickHandler(adsView, rewarded, timeoutMs, 2))
        }else{
            adsView.binding.thirdProgressBar.isGone = true
            // Without an ad the segundos string is shown instead, and the seventh button's
            // visibility is left unchanged.
            adsView.binding.priceText.text = adsView.resources.getString(R.string.segundos)
            adsView.binding.priceText.isVisible = true
        }
    }
}
