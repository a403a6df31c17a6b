package app.ads3

import android.view.View
import ads.layout.SubscriptionBinding
import com.renbera.miuithemes.R

/**
 * A tapped tariff card of the paywall (kind 0 basic, 1 plus, 2 premium) becomes the chosen
 * tariff and the only card drawn as selected.
 */
class HomeCarousel(val kind: Int, val manager: SubscriptionManager, val binding: SubscriptionBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        manager.tariff = when (kind) {
            0 -> "basic_tariff"
            1 -> "plus_tariff"
            else -> "premium_tariff"
        }
        val cards = listOf(binding.basicCard, binding.plusCard, binding.premiumCard)
        cards.forEachIndexed { index, card ->
            if (index == kind) card.setBackgroundResource(R.drawable.bg_tariff_selected) else card.background = null
        }
    }
}
