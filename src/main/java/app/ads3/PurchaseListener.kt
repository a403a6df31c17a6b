/*
 * Receives purchase updates from a BillingClient and passes each purchase of a successful update
 * to the given SubscriptionManager's handlePurchase.
 */
package app.ads3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseListener(
    val manager: SubscriptionManager,
    val mode: Int,
) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // Both mode branches act the same way. A non-OK response code or a null list drops the
        // update without calling the manager, and each purchase in an OK list is handled in list
        // order.
        when (mode) {
            0 ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) manager.handlePurchase(purchase)
                }

            else ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) manager.handlePurchase(purchase)
                }
        }
    }
}
