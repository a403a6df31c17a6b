/*
 * Drives a subscription screen for removing ads. bindView creates one BillingClient, whose
 * PurchaseListener sends completed purchases back to handlePurchase, and sets listeners on the
 * cards and buttons of the given binding. applyPrices fills each tariff card from the shared
 * productDetails list and caches the same texts in preferences. handlePurchase records the bought
 * tariff through saveTariff, reports it through onPurchase and acknowledges it. The companion
 * keeps the tariff in the "ads_disable_tariff" preference with a confirmation time: saveTariff
 * turns ad switches off when the tariff changes, and clearExpiredTariff drops a record that has
 * fallen out of its time window.
 */
package app.ads3

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import ads.events2.AdEventDispatcher
import ads.layout.SubscriptionBinding
import app.ads.bridge.CallbackDispatcher
import app.collections.BillingState
import java.text.DecimalFormat
import java.util.Currency

class SubscriptionManager(
    val activity: AppCompatActivity,
) {
    /**
     * Built lazily by the first bindView call and kept afterwards, so a later bind reuses the same
     * client and purchase listener.
     */
    var billingClient: BillingClient? = null
    /**
     * Empty until it is filled elsewhere, and applyPrices does nothing while it is empty.
     */
    var productDetails: List<ProductDetails> = emptyList()
    /**
     * Default billing period in the ISO 8601 form that PricingPhase.billingPeriod uses; "P1M" is
     * one month.
     */
    var period = "P1M"
    /**
     * Product id of the tariff currently chosen. bindView switches it to "premium_tariff" when the
     * plus tariff is already owned.
     */
    var tariff = "plus_tariff"
    /**
     * Invoked with the product id by handlePurchase, after the tariff is saved and before any
     * acknowledgement.
     */
    var onPurchase: ((String) -> Unit)? = null
    var binding: SubscriptionBinding? = null
    var state = BillingState.DISCONNECTED
    var listener: BillingClientStateListener? = null

    fun bindView(
        binding: SubscriptionBinding,
        action: () -> Unit,
    ) {
        this.binding = binding
        // Only the first call builds a client. Later calls keep the existing client but still
        // start a connection below.
        if (billingClient == null) {
            billingClient =
                BillingClient
                    .newBuilder(activity)
                    .setListener(PurchaseListener(this, 1))
                    .enablePendingPurchases(
                        PendingPurchasesParams
                            .newBuilder()
                            .enableOneTimeProducts()
                            .build(),
                    ).build()
        }
        // A connection is started on every call. The dispatcher serves as this connection's
        // BillingClientStateListener and receives action.
        billingClient?.startConnection(AdEventDispatcher(2, this, action))
        // Selects the second tab at start. getTabAt returns null when there are fewer than two
        // tabs, and then nothing is selected.
        binding.tabLayout.getTabAt(1)?.select()
        binding.tabLayout.addOnTabSelectedListener(U1.k_2(this, 2))
        binding.premiumCard.setOnTouchListener(TariffTouchListener(3, this, binding))
        binding.plusCard.setOnTouchListener(TariffTouchListener(2, this, binding))
        binding.basicCard.setOnTouchListener(TariffTouchListener(1, this, binding))
        binding.basicCard.setOnClickListener(HomeCarousel(0, this, binding))
        binding.plusCard.setOnClickListener(HomeCarousel(1, this, binding))
        binding.premiumCard.setOnClickListener(HomeCarousel(2, this, binding))
        binding.purchaseButton.setOnTouchListener(TariffTouchListener(0, this, binding))
        binding.purchaseButton.setOnClickListener(
            com.mbridge.msdk.config.dynamic.baseview.a(
                this,
                14,
            ),
        )
        // Hides the card of the tariff already owned. A missing preferences object or key is read
        // as empty, which matches no branch, so all three cards stay visible.
        when (NewDesign.prefs?.getString("ads_disable_tariff", "") ?: "") {
            "premium_tariff" -> binding.premiumCard.visibility = View.GONE
            "plus_tariff" -> {
                binding.plusCard.visibility = View.GONE
                // With the plus card hidden, the default choice moves to premium, and its card is
                // drawn as selected.
                tariff = "premium_tariff"
                binding.premiumCard.setBackgroundResource(R.drawable.bg_tariff_selected)
            }

            "basic_tariff" -> binding.basicCard.visibility = View.GONE
        }
    }

    fun applyPrices(period: String) {
        for (details in productDetails) {
            val pricingPhases =
                details.subscriptionOfferDetails
                    ?.let {
                        val pricingPhaseList = ArrayList<ProductDetails.PricingPhase>()
                        // Collects the pricing phases of every offer of the product into one list,
                        // keeping the offers in order.
                        for (m in it) pricingPhaseList.addAll(m.pricingPhases.pricingPhaseList)
                        pricingPhaseList
                    }?.firstOrNull { it.billingPeriod == period && it.priceAmountMicros > 0L }
            if (pricingPhases != null) {
                val price = pricingPhases.priceAmountMicros
                val currencyCode = pricingPhases.priceCurrencyCode
                val map =
                    mapOf(
                        "RUB" to "\u20BD",
                        "KZT" to "\u20B8",
                        "UAH" to "\u20B4",
                        "GEL" to "\u20BE",
                        "AMD" to "\u058F",
                        "AZN" to "\u20BC",
                        "UZS" to "so'm",
                        "INR" to "\u20b9",
                        "IDR" to "Rp",
                        "TRY" to "\u20BA",
                        "CNY" to "¥",
                        "JPY" to "¥",
                        "KRW" to "\u20A9",
                        "THB" to "\u0E3F",
                        "VND" to "\u20AB",
                        "PHP" to "\u20B1",
                        "MYR" to "RM",
                        "PKR" to "Rs",
                        "USD" to "$",
                        "EUR" to "€",
                        "GBP" to "£",
                        "CHF" to "\u20A3",
                        "CAD" to "CA$",
                        "AUD" to "A$",
                        "AED" to "\u062F.\u0625",
                        "SAR" to "\uFDFC",
                        "ILS" to "\u20AA",
                        "EGP" to "E£",
                        "ZAR" to "R",
                        "NGN" to "\u20A6",
                        "BRL" to "R$",
                        "MXN" to "Mex$",
                        "ARS" to "$",
                        "CLP" to "CLP$",
                    )
                // Known codes use the fixed map. Otherwise Currency.getInstance supplies a symbol.
                // An unknown code makes it throw, and the code itself is shown instead, so "XYZ"
                // appears as "XYZ".
                val sign =
                    map[currencyCode] ?: try {
                        Currency.getInstance(currencyCode).symbol
                    } catch (e: Exception) {
                        currencyCode
                    }
                // Micros are divided by a million and formatted with two decimals and locale
                // grouping. For example, 1234560000 micros in USD give "1,234.56 $" in an English
                // locale.
                val price2 =
                    DecimalFormat("#,##0.00").format(price.toDouble() / 1000000.0) + " " + sign
                val name = details.name
                // Keeps the product name up to " (", so "Plus (My App)" becomes "Plus". A name
                // without that text is kept whole.
                val title = name.substringBefore(" (")
                val description = details.description
                val splice = "$title \u2014 $price2"
                // A product id other than the three tariffs updates no card, and a null binding
                // also skips the card. In both cases the texts are still cached below.
                when (details.productId) {
                    "premium_tariff" -> binding?.let {
                        it.premiumPrice.text = splice
                        it.premiumDescription.text = description
                    }

                    "plus_tariff" -> binding?.let {
                        it.plusPrice.text = splice
                        it.plusDescription.text = description
                    }

                    "basic_tariff" -> binding?.let {
                        it.basicPrice.text = splice
                        it.basicDescription.text = description
                    }
                }
                // Caches per product "<productId>_name" and "<productId>_desc" with the same text
                // as the card, plus one shared "sub_period" label chosen from period. Any period
                // other than P1W or P1Y gets the P1M label. apply writes asynchronously.
                NewDesign.prefs?.edit()?.apply {
                    putString(details.productId + "_name", "$title \u2014 $price2")
                    putString(details.productId + "_desc", description)
                    putString(
                        "sub_period",
                        when (period) {
                            "P1W" -> activity.resources.getString(2131952495)
                            "P1M" -> activity.resources.getString(2131952121)
                            "P1Y" -> activity.resources.getString(2131952509)
                            else -> activity.resources.getString(2131952121)
                        },
                    )
                    apply()
                }
            }
        }
    }

    fun handlePurchase(purchase: Purchase) {
        // Acts only on state 1, which the Billing library defines as PURCHASED. Pending purchases
        // are ignored until a later update reports them as bought.
        if (purchase.purchaseState == 1) {
            // Only the first product id of the purchase is used, and a purchase with no products
            // is ignored.
            val productId = purchase.products.firstOrNull()
            if (productId != null) {
                Companion.saveTariff(productId)
                onPurchase?.invoke(productId)
                // An acknowledgement is sent only when it is still missing. Purchases that are
                // already acknowledged still save the tariff and invoke onPurchase.
                if (!purchase.isAcknowledged) {
                    val build =
                        AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient?.acknowledgePurchase(build, CallbackDispatcher(8))
                }
            }
        }
    }

    companion object {
        fun saveTariff(tariffId: String) {
            val prefs = NewDesign.prefs
            // The previous tariff is read before it is overwritten, so the ad switches below run
            // only when the tariff actually changes.
            val previousTariff = prefs?.getString("ads_disable_tariff", "") ?: ""
            NewDesign.prefs?.edit()?.apply {
                putString("ads_disable_tariff", tariffId)
                putLong("ads_tariff_confirmed_at", System.currentTimeMillis())
                // commit writes synchronously, so the new tariff and its timestamp are stored
                // before the switches below are changed.
                commit()
            }
            if (previousTariff != tariffId) {
                // Premium and plus turn off banner and native ads and set all three RemoveAdsView
                // flags; premium also clears the rewarded ad. All three tariffs clear the
                // interstitial. Any other id is saved but changes no switch.
                when (tariffId) {
                    "premium_tariff" -> {
                        NewDesign.bannerAdsEnabled = false
                        NewDesign.nativeAdsEnabled = false
                        RemoveAdsView.adsDisabledFull = true
                        RemoveAdsView.adsDisabledNative = true
                        RemoveAdsView.adsDisabledBanner = true
                        AdManager.rewardedAd
                        AdManager.nativeAd = null
                        AdManager.setRewardedAd(null)
                        AdManager.setInterstitialAd(null)
                    }

                    "plus_tariff" -> {
                        NewDesign.bannerAdsEnabled = false
                        NewDesign.nativeAdsEnabled = false
                        RemoveAdsView.adsDisabledFull = true
                        RemoveAdsView.adsDisabledNative = true
                        RemoveAdsView.adsDisabledBanner = true
                        AdManager.rewardedAd
                        AdManager.nativeAd = null
                        AdManager.setInterstitialAd(null)
                    }

                    "basic_tariff" -> {
                        AdManager.rewardedAd
                        AdManager.setInterstitialAd(null)
                    }
                }
            }
        }

        fun clearExpiredTariff() {
            val prefs = NewDesign.prefs
            val storedTariff = prefs?.getString("ads_disable_tariff", "") ?: ""
            // A stored tariff counts only within a day of its confirmation (5 minutes of clock skew allowed)
            val valid =
                if (prefs == null || storedTariff.isEmpty()) {
                    ""
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    val confirmedAt = prefs.getLong("ads_tariff_confirmed_at", 0L)
                    // A stored tariff without a timestamp gets the current time and is kept, so
                    // its one-day window starts now.
                    if (confirmedAt == 0L) {
                        prefs.edit().putLong("ads_tariff_confirmed_at", currentTimeMillis).apply()
                        storedTariff
                    } else {
                        val elapsed = currentTimeMillis - confirmedAt
                        // For example, a tariff confirmed 25 hours ago gives an elapsed time of
                        // 90,000,000 ms, which is at least 86,400,001, so it is cleared. A clock
                        // set back ten minutes gives -600,000, which is below -300,000, so that
                        // record is cleared too.
                        if (elapsed < -300000L || 86400001L <= elapsed) "" else storedTariff
                    }
                }
            // An empty stored tariff also reaches this point. The removals then find nothing to
            // drop, and they are skipped entirely when prefs is null.
            if (valid.isEmpty()) {
                NewDesign.prefs?.edit()?.apply {
                    remove("ads_disable_tariff")
                    remove("ads_tariff_confirmed_at")
                    apply()
                }
            }
        }
    }
}
