// Stand-in for Google Play Billing's purchase and product records (com.android.billingclient.api):
// a Purchase is read from the store's JSON as the library reads it; the stand-in client never makes
// one. ProductDetails are what the client knows of a product without the store: its id and type
// and one monthly subscription plan whose price, name and description are not known (left empty).
package com.android.billingclient.api

import org.json.JSONObject
import java.util.UUID

class Purchase(json: String, signature: String) {
    private val data = JSONObject(json)

    /** The store's JSON state 4 is pending; any other state counts as purchased. */
    val purchaseState: Int
        get() = if (data.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val products: List<String>
        get() = data.optJSONArray("productIds")?.let { ids -> List(ids.length()) { ids.getString(it) } }
            ?: listOfNotNull(data.optString("productId").ifEmpty { null })

    val purchaseToken: String
        get() = data.optString("token", data.optString("purchaseToken"))

    val isAcknowledged: Boolean
        get() = data.optBoolean("acknowledged", true)

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails internal constructor(val productId: String, val productType: String) {
    val name = ""
    val description = ""

    /** One offer: the base plan, renewing monthly, with a token the client made for it. */
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? =
        if (productType == BillingClient.ProductType.SUBS) listOf(SubscriptionOfferDetails()) else null

    class SubscriptionOfferDetails internal constructor() {
        val offerToken = UUID.randomUUID().toString()
        val pricingPhases = PricingPhases(listOf(PricingPhase("P1M")))
    }

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(val billingPeriod: String) {
        val priceAmountMicros = 0L
        val priceCurrencyCode = ""
        val formattedPrice = ""
    }
}
