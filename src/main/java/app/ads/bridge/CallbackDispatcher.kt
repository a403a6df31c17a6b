/*
 * Routes callbacks from many listener and RxJava functional interfaces through one class, with the
 * constructor's mode integer picking the branch inside each method. Billing query responses store
 * the active subscription's product id or clear the saved tariff keys. Window-insets callbacks pad
 * a view by the system bars, dropping the top or bottom edge by mode. The RxJava methods unpack
 * in-app messaging campaign data, filter values and log outcomes. Mode is fixed at construction,
 * so each instance keeps one role for its whole life.
 */
package app.ads.bridge

import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.edit
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import app.ads3.SubscriptionManager

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResponseListener
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.mbridge.msdk.config.component.log.LogCpt
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.category.ContentListViewImage
import com.renbera.miuithemes.category.FontsListViewer
import com.renbera.miuithemes.category.LocalContentView
import com.renbera.miuithemes.category.ThemeListView
import com.renbera.miuithemes.category.WallViewer
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay
import com.yandex.mobile.ads.common.InitializationListener

import d7.W_2

import app.dispatch5.e

import io.bidmachine.y0_2

/**
 * Single callback class that implements several listener interfaces;
 * [mode] selects the code path each call takes.
 */
class CallbackDispatcher(@JvmField val mode: Int)
    : i9.b_2<Any>,
    com.mbridge.msdk.tracker.f,
    ActivityResultCallback<ActivityResult>,
    androidx.media3.common.util.Consumer<Any>,
    InitializationListener,
    OnApplyWindowInsetsListener,
    AcknowledgePurchaseResponseListener,
    PurchasesResponseListener,
    U2.a<Any>,
    io.reactivex.functions.Consumer<Any>,
    io.reactivex.functions.Action,
    io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.functions.Predicate<Any> {

    /**
     * Ignores the manager argument and fixes mode at 9, which no branch matches, so every when
     * falls to its else case.
     */
    constructor(subscriptionManager: SubscriptionManager) : this(9)

    /**
     * Passes every activity result on unchanged, whatever the mode.
     */
    override fun onActivityResult(result: ActivityResult) { FullScreenWebViewDisplay.r(result) }

    // ---- SAM faces ----

    override fun apply(input: Any): Any? = when (mode) {
        // Mode 20 returns the campaigns already seen from an impression list. Mode 21 wraps a list
        // in an Observable that emits each element. Any other mode reads the campaign id of one
        // impression. An input of the wrong type throws ClassCastException.
        20 -> (input as CampaignImpressionList).alreadySeenCampaignsList
        21 -> {
            @Suppress("UNCHECKED_CAST")
            val list = input as List<Any?>
            // fromIterable checks the list against null with the message "source is null".
            io.reactivex.Observable.fromIterable(list)
        }
        else -> (input as CampaignImpression).campaignId
    }

    /**
     * Mode 2 sends the tracker to the metrics check, and every other mode sends it to LogCpt.h.
     * Either Boolean is returned unchanged.
     */
    override fun a(tracker: com.mbridge.msdk.tracker.e?): Boolean = when (mode) {
        2 -> com.mbridge.msdk.config.component.common.metrics.a.b(tracker)
        else -> LogCpt.h(tracker)
    }

    /**
     * Mode 26 passes only false values, so false yields true. Other modes pass an e only when both
     * a and b.a_4 are non-empty. TextUtils.isEmpty treats null and "" alike.
     */
    override fun test(pair: Any): Boolean = when (mode) {
        26 -> !(pair as Boolean)
        else -> { val idResult = pair as e; !TextUtils.isEmpty(idResult.a) && !TextUtils.isEmpty(idResult.b.a_4) }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: com.android.billingclient.api.BillingResult) {
        // Only the OK code is logged. Any other acknowledgement result produces no output.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            android.util.Log.d("Billing", "Покупка успешно подтверждена")
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: com.android.billingclient.api.BillingResult,
        purchases: MutableList<com.android.billingclient.api.Purchase>
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Takes the first purchase in PURCHASED state and skips pending ones. For example,
            // [PENDING, PURCHASED] selects the second purchase.
            val activePurchase = purchases.firstOrNull {
                it.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
            }

            if (activePurchase != null) {
                // Saves the first product id of that purchase. first() throws
                // NoSuchElementException if the products list is empty.
                val tariffLabel = activePurchase.products.first()
                SubscriptionManager.saveTariff(tariffLabel)
                android.util.Log.d("podpiskaKa", "PodPiska bar!!")
            } else {
                // Clear the stored tariff when no active subscription is found
                NewDesign.prefs?.edit {
                    // An OK query with no purchased item removes both the tariff and its
                    // confirmation-time key. If prefs is null, the edit is skipped entirely.
                    remove("ads_disable_tariff")
                    remove("ads_tariff_confirmed_at")
                }
                android.util.Log.d("podpiskaKa", "PodPiska YOK!!!")
            }
        } else {
            // A non-OK response calls SubscriptionManager.clearExpiredTariff, whereas the
            // no-purchase branch above removes the keys directly.
            SubscriptionManager.clearExpiredTariff()
            android.util.Log.d("podpiskaKa", "Ошибка проверки подписки: ${billingResult.responseCode}")
        }
    }

    override fun run() {
        // Mode 17 logs the impression-store success message. Every other mode logs the
        // rate-limiter success message.
        if (mode == 17) { y0_2.k("Impression store write success") }
        else { y0_2.k("Rate limiter client write success") }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Modes 7 and 12 pad all four sides by the system bars. Modes 10 and 11 use zero top
        // padding. Mode 13 and all other modes use zero bottom padding.
        when (mode) {
            7 -> {
                val adsDisabled = RemoveAdsView.adsDisabledFull
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
            10 -> {
                val flags = ContentListViewImage.DEFAULT_FLAGS
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, 0, bars.right, bars.bottom)
            }
            11 -> {
                val code = FontsListViewer.DEFAULT_CODE
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, 0, bars.right, bars.bottom)
            }
            12 -> {
                val position = LocalContentView.DEFAULT_POSITION
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            }
            13 -> {
                val themeMode = ThemeListView.DEFAULT_MODE
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, 0)
            }
            else -> {
                val limit = WallViewer.DEFAULT_VALUE
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, 0)
            }
        }
        // Returns the same insets object, so they are not marked consumed.
        return insets
    }

    override fun accept(failure: Any) {
        // Modes 16 and 18 log write failures at error level. Modes 23, 25 and 28 log an event
        // name, the rate-limit flag and a message count. All other modes read the input as a
        // Throwable.
        when (mode) {
            5 -> { (failure as W_2).b.javaClass }
            16 -> { failure as Throwable; Log.e("FIAM.Headless", "Impression store write failure") }
            18 -> { failure as Throwable; Log.e("FIAM.Headless", "Rate limiter client write failure") }
            23 -> { y0_2.k("Event Triggered: ${failure as String}") }
            25 -> { y0_2.l("App foreground rate limited ? : ${failure as Boolean}") }
            // For example, a response holding three messages logs "Successfully fetched 3 messages
            // from backend".
            28 -> { y0_2.l("Successfully fetched ${((failure as FetchEligibleCampaignsResponse).messagesList.size)} messages from backend") }
            else -> { y0_2.m("Service fetch error: ${(failure as Throwable).message}") }
        }
    }

    /**
     * Returns a fixed string: the detector message for mode 0 and the placeholder message for
     * every other mode.
     */
    override fun get(): Any = when (mode) {
        0 -> "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly"
        else -> "PlaceholderSource don't found. Can't create Color"
    }
}
