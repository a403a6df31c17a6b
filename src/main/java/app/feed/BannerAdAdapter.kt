/*
 * Supplies a one-row RecyclerView section that either hosts a sticky Yandex banner sized to the
 * holder's width, or reserves an empty slot of the given pixel height. All the work happens in
 * onCreateViewHolder, which inflates the row, shows the ad holder, then builds the banner and
 * loads it if consent allows. Binding adds nothing, so the banner is built once per view holder,
 * not once per bind.
 */
package app.feed

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdConsent
import app.ads3.AdManager
import app.ads3.BannerAdListener
import kotlin.math.roundToInt
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

class BannerAdAdapter(
    private val context: Context,
    private val height: Int,
    private val isRecs: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is exactly one row, so position is always 0.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerViewHolder = holder as HeaderViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val headerView = LayoutInflater.from(context).inflate(R.layout.ad_banner_item, parent, false)
        val viewHolder = HeaderViewHolder(headerView)

        val adHolder = headerView.findViewById<FrameLayout>(R.id.adHolder)
        adHolder.visibility = View.VISIBLE

        if (isRecs && NewDesign.bannerAdsEnabled) {
            // loading banner ad with yandex SDK
            AdManager.rewardedAd
            val adContext = context
            val adView = BannerAdView(adContext)
            Log.d("bannerADsreq", "banner soraldy")

            val displayMetrics = adContext.resources.displayMetrics
            // A freshly inflated view that has not been laid out reports width 0, so the screen
            // width is used then.
            val currentWidth = if (adHolder.width == 0) {
                displayMetrics.widthPixels
            } else {
                adHolder.width
            }
            // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392.7, rounded to 393 dp.
            val adWidthDp = (currentWidth / displayMetrics.density).roundToInt()
            val adSize = BannerAdSize.a.sticky(adContext, adWidthDp)

            // read yaAdBannerUnit from prefs, fallback to default if missing
            val prefs = NewDesign.prefs
            // The fallback covers both a missing key and a null prefs object.
            val adUnitId = prefs?.getString("yaAdBannerUnit", "YOUR_YANDEX_BANNER_AD_UNIT_ID") ?: "YOUR_YANDEX_BANNER_AD_UNIT_ID"

            adView.setAdSize(adSize)

            val adRequest = AdRequest.Builder(adUnitId).build()

            val appContext = adContext.applicationContext
            adView.setBannerAdEventListener(BannerAdListener(appContext, "banner_sticky"))

            // Without consent the view is still added below, but no request is sent.
            if (AdConsent.adsAllowed) {
                adView.loadAd(adRequest)
            }

            adHolder.addView(adView)
        } else {
            // Width fills the parent and height is the constructor's pixel value.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                height
            )
            adHolder.layoutParams = params
        }

        return viewHolder
    }
}
