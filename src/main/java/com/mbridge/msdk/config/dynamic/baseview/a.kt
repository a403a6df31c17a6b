package com.mbridge.msdk.config.dynamic.baseview

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.ads3.SubscriptionManager
import com.android.billingclient.api.BillingFlowParams
import com.renbera.miuithemes.activities.ReportProblem
import android.view.View

/**
 * The app's click listener for several views; [kind] selects the handling.
 * 15, 16: the toolbar's up button closes the screen ([target] is the activity).
 * 18: the close button of the recommended-apps card hides the card ([target]).
 * 12: the button of an FAQ answer opens the problem report ([target] the answer's row).
 * 14: the paywall's purchase button buys the chosen tariff for the chosen period ([target] the
 * SubscriptionManager).
 */
class a(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            15, 16 -> (target as Activity).finish()
            18 -> (target as View).visibility = View.GONE
            12 -> {
                val context = (target as RecyclerView.ViewHolder).itemView.context
                context.startActivity(Intent(context, ReportProblem::class.java))
            }
            14 -> {
                val manager = target as SubscriptionManager
                val details = manager.productDetails.firstOrNull { it.productId == manager.tariff } ?: return
                val offer = details.subscriptionOfferDetails?.firstOrNull { offer ->
                    offer.pricingPhases.pricingPhaseList.any { it.billingPeriod == manager.period }
                } ?: return
                val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offer.offerToken)
                    .build()
                val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build()
                manager.billingClient?.launchBillingFlow(manager.activity, params)
            }
        }
    }
}
