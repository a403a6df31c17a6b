package app.ads.feed

import android.content.Context
import app.util.MiscUtils
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.feed.FeedAdEventListener

/**
 * Events of a list's feed ad: impressions are reported as ad revenue under "feed".
 */
class AdClickListener(private val context: Context) : FeedAdEventListener {
    override fun onAdClicked() {
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        MiscUtils.reportAdRevenue(context, impressionData, "feed")
    }
}
