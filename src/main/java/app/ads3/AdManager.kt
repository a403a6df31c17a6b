/*
 * Loads, caches and shows Yandex native, interstitial, rewarded and feed ads through a
 * process-wide singleton whose fields hold the current ad objects, their load times and the
 * in-flight request flags. Loaders check AdConsent.adsAllowed and the AdTimeManager disable
 * windows before requesting. An interstitial or rewarded ad older than TTL_MS is dropped before it
 * is loaded again or shown. loadInterstitialAd and loadRewardedAd queue a one-shot callback that
 * fires either on a 7.5-second main-thread timeout or when its list is flushed by
 * runPendingCallbacks. The show methods attach a fresh event listener, clear the stored ad on
 * dismiss or failure and report the outcome through the caller's callback.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BidStore
import app.ads.feed.AdClickListener
import app.util.ScreenUtils
import dialogs.AdUnitIdResolver
import kotlin.math.roundToInt
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.feed.FeedAd
import com.yandex.mobile.ads.feed.FeedAdAdapter
import com.yandex.mobile.ads.feed.FeedAdAppearance
import com.yandex.mobile.ads.feed.FeedAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import org.json.JSONObject
import java.util.Locale

object AdManager {

    /**
     * Assign through setInterstitialAd so that interstitialLoadedTime stays in step; JvmField
     * exposes it to Java as a plain static field.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var rewardedAd: RewardedAd? = null
    /**
     * Single native ad reused by loadNativeAdOnce; cachedNativeAd is the separate cache used by
     * loadNativeAd.
     */
    var nativeAd: NativeAd? = null
    var cachedNativeAd: NativeAd? = null

    /**
     * Set in onAdShown; showInterstitialAd compares it with the adPauseSecond interval.
     */
    var lastInterstitialShownTime: Long = 0L
    var interstitialLoadedTime: Long = 0L
    var rewardedLoadedTime: Long = 0L

    /**
     * True while a request is out. Once the flag is older than REQUEST_TIMEOUT_MS it no longer
     * blocks a new request.
     */
    var interstitialLoading = false
    var rewardedLoading = false
    var interstitialRequestTime = 0L
    var rewardedRequestTime = 0L

    /**
     * One-shot completion callbacks queued by the load methods; each entry cancels its own timeout
     * before running.
     */
    val pendingInterstitialCallbacks = mutableListOf<() -> Unit>()
    val pendingRewardedCallbacks = mutableListOf<() -> Unit>()
    /**
     * Main-looper handler that runs the 7.5-second load timeouts.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copies and clears the list before running it. A callback that queues a new entry, for
     * example by calling a load method, lands in the emptied list rather than in the one being
     * iterated.
     */
    fun runPendingCallbacks(list: MutableList<() -> Unit>) {
        val copy = list.toList()
        list.clear()
        copy.forEach { it() }
    }

    fun attachNativeAdListener(context: Context?, ad: NativeAd, adUnitId: String) {
        // The listener gets the application context rather than the given context, which may be an
        // Activity.
        ad.setNativeAdEventListener(AdLoadCallback(context?.applicationContext, adUnitId))
    }

    /**
     * Drops the interstitial once it is older than TTL_MS (50 minutes). For example, an ad loaded
     * at t and checked at t+51 min is cleared and its listener detached.
     */
    fun discardExpiredInterstitial() {
        val interstitial = interstitialAd ?: return
        val age = System.currentTimeMillis() - interstitialLoadedTime
        if (age > TTL_MS) {
            Log.d("yaReklam", "Полноэкранная устарела — выбрасываем")
            // Detached first so that events from the discarded ad no longer reach a listener set
            // by showInterstitialAd.
            interstitial.setAdEventListener(null)
            setInterstitialAd(null)
        }
    }

    /**
     * Applies the same TTL rule as discardExpiredInterstitial to the rewarded ad.
     */
    fun discardExpiredRewarded() {
        val rewarded = rewardedAd ?: return
        val age = System.currentTimeMillis() - rewardedLoadedTime
        if (age > TTL_MS) {
            Log.d("yaReklam", "Rewarded устарела — выбрасываем")
            rewarded.setAdEventListener(null)
            setRewardedAd(null)
        }
    }

    /**
     * Stamps the load time together with the ad, or resets it to 0 when clearing; the TTL checks
     * rely on this.
     */
    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
        interstitialLoadedTime = if (ad != null) System.currentTimeMillis() else 0L
    }

    fun setRewardedAd(ad: RewardedAd?) {
        rewardedAd = ad
        rewardedLoadedTime = if (ad != null) System.currentTimeMillis() else 0L
    }

    /**
     * Reports only through the callbacks. When nativeAd already exists or context is null,
     * onLoaded runs without a request, so a null context counts as success here.
     */
    fun loadNativeAdOnce(context: Context?, onLoaded: () -> Unit, onFail: () -> Unit) {
        if (!AdConsent.adsAllowed) { onFail(); return }
        if (nativeAd != null || context == null) {
            onLoaded()
            return
        }
        // The ad unit comes from a string resource here, unlike loadNativeAd, which reads prefs.
        val adUnitId = context.resources.getString(R.string.YaAdUnitNative)
        NativeAdLoader(context).loadAd(
            AdRequest.Builder(adUnitId).build(),
            object : NativeAdLoadListener {
                override fun onAdLoaded(ad: NativeAd) {
                    nativeAd = ad
                    attachNativeAdListener(context, ad, adUnitId)
                    onLoaded()
                }
                override fun onAdFailedToLoad(error: AdRequestError) {
                    onFail()
                }
            }
        )
    }

    /**
     * Unlike loadNativeAdOnce, passes the ad to onLoaded and treats a null context as failure. A
     * cached ad is returned without any age check.
     */
    fun loadNativeAd(context: Context?, onLoaded: (NativeAd) -> Unit, onFail: () -> Unit) {
        if (!AdConsent.adsAllowed) { onFail(); return }
        val cached = cachedNativeAd
        if (cached != null) {
            onLoaded(cached)
            return
        }
        if (context == null) { onFail(); return }
        // Reads the ad unit id from prefs key yaAdUnitNative, with a built-in default when prefs
        // or the key are missing.
        val adUnitId = NewDesign.prefs?.getString("yaAdUnitNative", "R-M-XXXXXXX-2") ?: "R-M-XXXXXXX-2"
        NativeAdLoader(context).loadAd(
            AdRequest.Builder(adUnitId).build(),
            object : NativeAdLoadListener {
                override fun onAdLoaded(ad: NativeAd) {
                    cachedNativeAd = ad
                    attachNativeAdListener(context, ad, adUnitId)
                    onLoaded(ad)
                }
                override fun onAdFailedToLoad(error: AdRequestError) {
                    onFail()
                }
            }
        )
    }

    /**
     * Interstitial preload; onFailCallback runs at most once. It runs right away if an ad is
     * already held, the full-ad disable window is active or consent is missing; otherwise it runs
     * on timeout or on flush.
     */
    fun loadInterstitialAd(contex: Context, onFailCallback: () -> Unit) {
        discardExpiredInterstitial()
        if (interstitialAd != null || AdTimeManager.isAdDisabledFor("disableFullAdsUntil") || !AdConsent.adsAllowed) {
            onFailCallback()
            return
        }

        // The callback runs once: either from the timeout or when the pending list is flushed
        var done = false
        val timeout = Runnable {
            if (!done) { done = true; onFailCallback() }
        }
        // If the pending list isn't flushed within 7.5 s, the caller is released anyway.
        mainHandler.postDelayed(timeout, 7_500)
        pendingInterstitialCallbacks.add {
            mainHandler.removeCallbacks(timeout)
            if (!done) { done = true; onFailCallback() }
        }

        // A request younger than REQUEST_TIMEOUT_MS is joined rather than repeated. For example, a
        // second call 10 s after the first only queues its callback.
        if (interstitialLoading && System.currentTimeMillis() - interstitialRequestTime < REQUEST_TIMEOUT_MS) {
            Log.d("yaReklam", "Полноэкранная уже грузится — новый запрос не нужен")
            return
        }
        interstitialLoading = true
        interstitialRequestTime = System.currentTimeMillis()
        Log.d("yaReklam", "reklam soraldy")

        val adUnit = NewDesign.prefs?.getString("yaAdUnit", "R-M-XXXXXXX-1") ?: "R-M-XXXXXXX-1"

        InterstitialAdLoader(contex).loadAd(
            AdRequest.Builder(adUnit).build(),
            AdLoadCallback(adUnit, contex)
        )
    }

    @JvmStatic
    fun showInterstitialAd(context: Context?, callback: (Boolean) -> Any?) {
        val prefs = NewDesign.prefs
        // The stored value is compared with millisecond differences, so it acts as milliseconds; a
        // negative value is clamped to 0, meaning no pause.
        var intervalMs = prefs?.getLong("adPauseSecond", 0L) ?: 0L

        if (intervalMs < 0) intervalMs = 0L
        val now = System.currentTimeMillis()

        discardExpiredInterstitial()

        // Inside the pause window this reports false and preloads for later. For example, with a
        // pause of 60000 and the last ad shown 20 s ago, the result is false.
        if (now - lastInterstitialShownTime < intervalMs) {
            callback.invoke(false)
            context?.let { loadInterstitialAd(it) {} }
            return
        }

        val interstitial = interstitialAd
        val activity = context as? Activity

        // Showing needs an Activity that is still alive; any other context goes on to the
        // fallbacks.
        if (interstitial != null && activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // Keeps the callback from firing twice if both failure and dismiss arrive.
            var done = false

            interstitial.setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdShown() {
                    lastInterstitialShownTime = System.currentTimeMillis()
                }
                override fun onAdFailedToShow(adError: AdError) {
                    if (!done) { done = true; setInterstitialAd(null); callback.invoke(false) }
                }
                override fun onAdDismissed() {
                    if (!done) {
                        done = true
                        // Cleared before reloading, because loadInterstitialAd returns early while
                        // an ad is held.
                        setInterstitialAd(null)
                        context?.let { loadInterstitialAd(it) {} }
                        callback.invoke(true)
                    }
                }
                override fun onAdClicked() {}
                override fun onAdImpression(impressionData: ImpressionData?) {}
            })
            interstitial.show(activity)
            return
        }

        // An ad is ready but there is no usable Activity, so the in-app fallback is skipped.
        if (interstitial != null) { callback.invoke(false); return }

        if (context != null) {
            val onFailCb: () -> Unit = { callback.invoke(false) }

            // Expected to be a JSON object whose values hold blocks keyed by language code or by
            // all; a missing or empty value fails at once.
            val anotherAD = prefs?.getString("inapp_ads", "").orEmpty()
            if (anotherAD.isEmpty()) { onFailCb(); return }

            try {
                val jsonObject = JSONObject(anotherAD)
                val keys = jsonObject.keys().asSequence().toList().ifEmpty {
                    onFailCb(); return
                }
                val userLanguage = Locale.getDefault().language
                val premiumActive = AdTimeManager.isAdFreeActive()

                // Rotate through the in-app ads, starting at the stored index
                repeat(keys.size) {
                    // The modulo keeps a stored index valid after the JSON gets fewer keys.
                    val currentIndex = (prefs?.getInt("current_index", 0) ?: 0) % keys.size
                    val nextIndex = (currentIndex + 1) % keys.size
                    prefs?.edit()?.putInt("current_index", nextIndex)?.apply()

                    val event = jsonObject.getJSONObject(keys[currentIndex])
                    // A block for the user's language wins over the all block; entries with
                    // neither are skipped.
                    val langObj = when {
                        event.has(userLanguage) -> event.getJSONObject(userLanguage)
                        event.has("all") -> event.getJSONObject("all")
                        else -> null
                    }
                    // audience falls back from the language block to the event, then to all.
                    val audience = langObj?.optString("audience", event.optString("audience", "all")) ?: "all"

                    // Entries marked no_subscribers are skipped while ad-free is active.
                    if (langObj != null && !(premiumActive && audience == "no_subscribers")) {
                        Log.d("inappADs", langObj.toString())
                        // Once an entry is handed to AdUnitIdResolver, this method no longer calls
                        // callback itself; only the lambda passed here may.
                        AdUnitIdResolver.resolve(context, langObj, userLanguage, { onFailCb() }, onClose = {})
                        return
                    }
                }
                onFailCb()
            } catch (e: Exception) {
                onFailCb()
                e.printStackTrace()
                Log.e("inappADs",  "error: -${e.message}")
            }
        } else callback.invoke(false)
    }

    /**
     * True when the last visible row is within 10 of the end. For example, with 50 items, a last
     * visible row of 40 gives true and 39 gives false. A missing linear manager or an empty
     * adapter also counts as near the end.
     */
    fun isNearListEnd(view: RecyclerView): Boolean {
        val manager = view.layoutManager as? LinearLayoutManager
        if (manager != null) {
            val itemCount = view.adapter?.itemCount ?: 0
            val lastVisiblePosition = manager.findLastVisibleItemPosition()
            if (itemCount != 0) {
                return lastVisiblePosition != -1 && lastVisiblePosition >= itemCount - 10
            }
        }
        return true
    }

    /**
     * Rewarded counterpart of loadInterstitialAd, with the same one-shot timeout and request
     * sharing. It returns early when the reward disable window is active, consent is missing or an
     * ad is already held.
     */
    fun loadRewardedAd(context: Context, onFailCallback: () -> Unit) {
        val disabled = AdTimeManager.isAdDisabledFor("rewardAdDisabledTimes")
        Log.d("yaReklam", "rewardAdDisabled = $disabled")

        if (disabled || !AdConsent.adsAllowed) { onFailCallback(); return }

        discardExpiredRewarded()

        if (rewardedAd != null) { onFailCallback(); return }

        var done = false
        val timeout = Runnable {
            if (!done) { done = true; onFailCallback() }
        }
        mainHandler.postDelayed(timeout, 7_500)
        pendingRewardedCallbacks.add {
            mainHandler.removeCallbacks(timeout)
            if (!done) { done = true; onFailCallback() }
        }

        // A recent request is joined; the callback queued above still fires on timeout or on
        // flush.
        if (rewardedLoading && System.currentTimeMillis() - rewardedRequestTime < REQUEST_TIMEOUT_MS) return

        rewardedLoading = true
        rewardedRequestTime = System.currentTimeMillis()

        val adUnit = NewDesign.prefs?.getString("yaAdUnitReward", "R-M-XXXXXXX-3") ?: "R-M-XXXXXXX-3"

        // BidStore is passed as the load listener.
        RewardedAdLoader(context).loadAd(
            AdRequest.Builder(adUnit).build(),
            BidStore()
        )
    }

    /**
     * An active reward disable window counts as success without showing anything. callback gets
     * true after dismiss, and false on show failure or when no ad is ready.
     */
    fun showRewardedAd(activity: Activity, callback: (Boolean) -> Any?) {
        if (AdTimeManager.isAdDisabledFor("rewardAdDisabledTimes")) { callback.invoke(true); return }

        discardExpiredRewarded()

        val rewarded = rewardedAd
        if (rewarded != null && !activity.isFinishing && !activity.isDestroyed) {
            var rewardEarned = false
            var done = false

            rewarded.setAdEventListener(object : RewardedAdEventListener {
                override fun onAdShown() {}
                override fun onAdFailedToShow(adError: AdError) {
                    if (!done) { done = true; setRewardedAd(null); callback.invoke(false) }
                }
                override fun onAdDismissed() {
                    if (!done) {
                        done = true
                        setRewardedAd(null)
                        // Reloads only when a reward was earned and the Activity is still alive.
                        if (rewardEarned) if (!activity.isFinishing && !activity.isDestroyed) loadRewardedAd(activity) {}
                        callback.invoke(true)
                    }
                }
                override fun onAdImpression(impressionData: ImpressionData?) {}
                override fun onRewarded(reward: Reward) {
                    rewardEarned = true
                }
                override fun onAdClicked() {}
            })
            rewarded.show(activity)
            return
        }

        // No ad is ready, so this reports false and starts a load for next time.
        callback.invoke(false)
        if (!activity.isFinishing && !activity.isDestroyed) loadRewardedAd(activity) {}
    }

    /**
     * Cycles 0 to 9 across showAdForRegion calls; only 0 can take the first branch.
     */
    var showCounter = 0

    fun showAdForRegion(activity: Activity, onComplete: (Boolean) -> Any?) {
        val country = NewDesign.prefs
            ?.getString("userRegion", "")
            .orEmpty()

        // True for region ru on every tenth call (counter 0) while rewards aren't disabled. For
        // example, calls 1, 11 and 21 take this branch.
        val freeAdDisabled =
            country == "ru" &&
                    showCounter == 0 &&
                    !AdTimeManager.isAdDisabledFor("rewardAdDisabledTimes")

        if (freeAdDisabled) {
            n0_2.E {
                onComplete.invoke(true)
            }
        } else {
            // onComplete receives true whatever showRewardedAd reports.
            showRewardedAd(activity) {
                onComplete(true)
            }
        }

        showCounter++
        if (showCounter >= 10) showCounter = 0
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Lets the banner and its media view size to their content, then makes the banner visible;
     * null is ignored.
     */
    fun applyNativeBannerLayout(nativeBannerView: NativeBannerView?) {
        if (nativeBannerView == null) return

        nativeBannerView.background = null

        nativeBannerView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeBannerView.mediaView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        nativeBannerView.mediaView.requestLayout()

        // The listener removes itself on the first layout pass and does nothing else.
        nativeBannerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                nativeBannerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        nativeBannerView.visibility = View.VISIBLE
    }

    /**
     * Builds a feed adapter whose width is the screen width divided by density, minus the margin
     * on both sides. For example, 1080 at density 2.75 with margin 16 gives 393 - 32 = 361.
     */
    fun createFeedAdAdapter(
        context: Context,
        margin: Int,
        scrollView: RecyclerView?,
        onLoaded: () -> Unit
    ): FeedAdAdapter {

        val screenWidth = (
            ScreenUtils.screenWidth(context) / context.resources.displayMetrics.density
        ).roundToInt() - margin * 2

        val adAppearance = FeedAdAppearance.Builder(screenWidth)
            .setCardCornerRadius(16.0)
            .build()

        val adRequest = AdRequest.Builder("R-M-XXXXXXX-8").build()

        val feedAdLoadListener = object : FeedAdLoadListener {
            override fun onAdLoaded() {
                onLoaded()
            }
            // Load failures are ignored, so onLoaded simply never runs.
            override fun onAdFailedToLoad(error: AdRequestError) {}
        }
        val feedAd = FeedAd.Builder(context, adRequest, adAppearance).build()
        feedAd.setLoadListener(feedAdLoadListener)

        // Without consent the adapter is returned with nothing preloaded.
        if (AdConsent.adsAllowed) {
            if (scrollView == null) {
                feedAd.preloadAd()
            } else {
                // Preload only once the list is scrolled near its end
                var loaded = false
                val check = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (!loaded && isNearListEnd(scrollView)) {
                            loaded = true
                            scrollView.removeOnScrollListener(this)
                            feedAd.preloadAd()
                        }
                    }
                }
                scrollView.addOnScrollListener(check)
                // The posted check covers a list that is already near its end before any scroll;
                // loaded keeps the two paths from preloading twice.
                scrollView.post {
                    if (!loaded && isNearListEnd(scrollView)) {
                        loaded = true
                        scrollView.removeOnScrollListener(check)
                        feedAd.preloadAd()
                    }
                }
            }
        }

        val adClickListener = AdClickListener(context)
        val feedAdAdapter = FeedAdAdapter(feedAd)
        feedAdAdapter.setEventListener(adClickListener)

        return feedAdAdapter
    }

    /**
     * 50 minutes in milliseconds; a loaded ad older than this is discarded.
     */
    private const val TTL_MS = 50 * 60_000L
    /**
     * Age after which a loading flag that is still set no longer blocks a new request.
     */
    private const val REQUEST_TIMEOUT_MS = 60_000L
}
