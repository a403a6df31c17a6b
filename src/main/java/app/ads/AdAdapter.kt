package app.ads

import ads_mobile_sdk.AdRequest
import ads_mobile_sdk.AdException

/**
 * AdAdapter is an interface that ad network adapters implement to provide ads.
 */
interface AdAdapter {
    @Throws(AdException::class)
    suspend fun loadAd(
        request: AdRequest,
        adKeyMap: Map<*, *>,
    ): Any?

    fun getPriority(): Int

    /**
     * Adapters may return a wrapped or delegated adapter here; by default it is this instance.
     */
    fun getSelf(): AdAdapter = this

    /**
     * Adapters report disabled unless they override this.
     */
    fun isEnabled() = false

    fun getKey(): String? = null

    fun setAdKey(adKey: String) {
        // no-op
    }
}
