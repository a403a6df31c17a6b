package adloaders

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.View
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

/**
 * Load result of the splash native ad (kind 19). [handler] holds only the splash timeout: when it
 * has already fired, the start went on without the ad and a late result is dropped; otherwise the
 * timeout is cancelled, a loaded ad is shown in [bannerView], and the start goes on.
 */
class NativeAdLoadListener2(
    val bannerView: NativeBannerView,
    val activity: Activity,
    val handler: Handler,
    val onFinish: () -> Unit,
    val kind: Int
) : NativeAdLoadListener {

    override fun onAdLoaded(ad: NativeAd) {
        if (!handler.hasMessages(0)) return
        handler.removeCallbacksAndMessages(null)
        if (!activity.isFinishing && !activity.isDestroyed) {
            bannerView.setAd(ad)
            bannerView.visibility = View.VISIBLE
        }
        onFinish()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.d("NativeAdLoadListener2", "splash ad failed: " + error.description)
        if (!handler.hasMessages(0)) return
        handler.removeCallbacksAndMessages(null)
        onFinish()
    }
}
