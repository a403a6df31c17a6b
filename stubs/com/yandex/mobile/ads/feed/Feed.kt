// Stand-in for the Yandex Mobile Ads SDK, package feed. A preload reports loaded to the app's
// listener (no network); the feed adapter holds no ad items, as no creative is served.
package com.yandex.mobile.ads.feed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postToMain

class FeedAdAppearance private constructor(val cardWidth: Int, val cardCornerRadius: Double) {
    class Builder(private val cardWidth: Int) {
        private var cornerRadius = 0.0
        fun setCardCornerRadius(radius: Double): Builder {
            cornerRadius = radius
            return this
        }
        fun build(): FeedAdAppearance = FeedAdAppearance(cardWidth, cornerRadius)
    }
}

interface FeedAdLoadListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
}

interface FeedAdEventListener {
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class FeedAd private constructor(val request: AdRequest, val appearance: FeedAdAppearance) {
    private var listener: FeedAdLoadListener? = null

    class Builder(context: Context, private val request: AdRequest, private val appearance: FeedAdAppearance) {
        fun build(): FeedAd = FeedAd(request, appearance)
    }

    fun setLoadListener(listener: FeedAdLoadListener?) {
        this.listener = listener
    }

    /**
     * The SDK loads the feed over the network, while this stub only posts onAdLoaded to the main
     * thread and never reports a failure.
     */
    fun preloadAd() {
        postToMain { listener?.onAdLoaded() }
    }
}

class FeedAdAdapter(val feedAd: FeedAd) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: FeedAdEventListener? = null

    fun setEventListener(listener: FeedAdEventListener?) {
        this.listener = listener
    }

    /**
     * This adapter is always empty, unlike the SDK's adapter, which lists its loaded ads.
     */
    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
