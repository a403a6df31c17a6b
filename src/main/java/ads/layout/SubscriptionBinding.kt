/*
 * Looks up each paywall view once, when the binding is built from the inflated root. The tab
 * listener and the card click handlers read these fields to show prices and the chosen tariff.
 * inflate creates the root without a parent, so the caller must attach binding.root itself.
 */
package ads.layout

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.renbera.miuithemes.R

/**
 * Views of the subscription paywall (layout subscription): period tabs, the three tariff cards
 * with their price and description, the purchase and OK buttons, an info text, a picture and the
 * result text.
 */
class SubscriptionBinding(val root: ConstraintLayout) {
    /**
     * Each lookup is asserted non-null, so a layout lacking any of these ids throws at
     * construction, not on first use.
     */
    val btnOK: Button = root.findViewById(R.id.btnOK)!!
    val adViewSubs: View = root.findViewById(R.id.adViewSubs)!!
    val txtResult: TextView = root.findViewById(R.id.txtResult)!!
    /**
     * k_2 maps tab positions 0, 1 and anything higher to week, month and year, so the tab order in
     * the layout matters.
     */
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)!!
    /**
     * HomeCarousel lists these three cards in this order and matches index 0, 1, 2 to its kind to
     * draw the selected one.
     */
    val basicCard: ConstraintLayout = root.findViewById(R.id.basicCard)!!
    val plusCard: ConstraintLayout = root.findViewById(R.id.plusCard)!!
    val premiumCard: ConstraintLayout = root.findViewById(R.id.premiumCard)!!
    val purchaseButton: Button = root.findViewById(R.id.purchaseButton)!!
    val infoText: TextView = root.findViewById(R.id.infoText)!!
    val image: ImageView = root.findViewById(R.id.image)!!
    val basicPrice: TextView = root.findViewById(R.id.basicPrice)!!
    val basicDescription: TextView = root.findViewById(R.id.basicDescription)!!
    val plusPrice: TextView = root.findViewById(R.id.plusPrice)!!
    val plusDescription: TextView = root.findViewById(R.id.plusDescription)!!
    val premiumPrice: TextView = root.findViewById(R.id.premiumPrice)!!
    val premiumDescription: TextView = root.findViewById(R.id.premiumDescription)!!

    companion object {
        /**
         * Lets Java callers write SubscriptionBinding.inflate without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubscriptionBinding =
            SubscriptionBinding(inflater.inflate(R.layout.subscription, null, false) as ConstraintLayout)
    }
}
