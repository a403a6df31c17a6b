package app.ads

import app.ads3.AdManager
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * Load listener of the interstitial retry with the second ad unit ([kind] 22): a loaded ad is
 * cached; either way the loading flag is cleared.
 */
class InterstitialLoadAction(val kind: Int) : InterstitialAdLoadListener {
    override fun onAdLoaded(ad: InterstitialAd) {
        AdManager.setInterstitialAd(ad)
        AdManager.interstitialLoading = false
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        AdManager.interstitialLoading = false
    }
}
