package adsupport

import app.ads3.PaymentLinkCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.renbera.miuithemes.adscenter.RemoveAdsView
import org.json.JSONObject

/**
 * Shows the payment card of the ad centre: the device's messaging token is fetched and the card is
 * filled with the payment link for it (PaymentLinkCallback); without a token the link has none.
 */
class BannerLoadTask(
    val config: JSONObject,
    val shadowView: Boolean,
    val adsView: RemoveAdsView,
    val imageUrl: String,
    val imageHeightDp: Int,
    val buttonText: String
) : () -> Unit {
    override fun invoke() {
        val fillCard = PaymentLinkCallback(config, shadowView, adsView, imageUrl, imageHeightDp, buttonText)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (adsView.isFinishing || adsView.isDestroyed) return@addOnCompleteListener
            fillCard(if (task.isSuccessful) task.result ?: "" else "")
        }
    }
}
