package com.bumptech.glide

import android.util.Log
import app.ads.bridge.CallbackDispatcher
import app.ads3.SubscriptionManager
import app.collections.BillingState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.lifecycleScope
import app.feed.ThemeImageAdapter
import app.loader.ImageColorLoader
import com.renbera.miuithemes.category.ContentListViewImage
import kotlinx.coroutines.launch
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

/**
 * The app's callback for several sources; [kind] selects the handling.
 * 9: connection of the main screen's billing client ([target] is its SubscriptionManager): once
 * connected, the active subscriptions are queried so that the stored tariff follows them.
 * 4: image listener of the theme gallery ([target] is its ThemeImageAdapter): the first picture
 * in ends the adapter's first load and becomes the theme screen's preview (shared, shown in the
 * share prompt).
 * 15: image listener of a collection page's header ([target] is the ContentListViewImage): the
 * loaded picture's top colour becomes the page's colour.
 * With a callback: rewarded-ad load of the remove-ads screen; the callback gets the loaded ad,
 * or null when none loaded.
 */
class h(val target: Any?, val kind: Int) : BillingClientStateListener, ImageRequest.Listener, RewardedAdLoadListener {
    private var callback: ((Any?) -> Any?)? = null

    constructor(target: Any?, callback: (Any?) -> Any?) : this(target, 0) {
        this.callback = callback
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (kind == 4) {
            val adapter = target as ThemeImageAdapter
            if (adapter.firstLoad) adapter.parentActivity.previewImage = result.drawable
            adapter.firstLoad = false
        }
        if (kind == 15) {
            val screen = target as ContentListViewImage
            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return
            screen.lifecycleScope.launch { ImageColorLoader(screen, bitmap).load() }
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        callback?.invoke(ad)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        callback?.invoke(null)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val manager = target as SubscriptionManager
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.state = BillingState.CONNECTED
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            manager.billingClient?.queryPurchasesAsync(params, CallbackDispatcher(manager))
        } else {
            Log.d("BillingManager", "setup failed: " + result.responseCode)
            SubscriptionManager.clearExpiredTariff()
        }
    }

    override fun onBillingServiceDisconnected() {
        (target as SubscriptionManager).state = BillingState.DISCONNECTED
    }
}
