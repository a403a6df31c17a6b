/*
 * Banner ad event listener that acts only on impressions: it forwards the impression data, context
 * and ad unit id to MiscUtils.reportAdRevenue and ignores click, load and failure events.
 */
package app.ads3

import android.content.Context
import app.util.MiscUtils
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerAdListener(private val context: Context?, private val adUnitId: String) :
    BannerAdEventListener {
    override fun onAdClicked() {
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
    }

    override fun onAdLoaded() {
    }

    override fun onImpression(impressionData: ImpressionData?) {
        MiscUtils.reportAdRevenue(context, impressionData, adUnitId)
    }
}
