/*
 * Click listener whose fixed action code decides what a tap does on the RemoveAdsView screen. It
 * can open the payment dialog, open the Play Store subscriptions page, show the tariff card, show
 * a PaymentFragment in a container, or close the screen.
 */
package app.ads3

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import app.payment.PaymentFragment

class AdsActionListener(
    val adsView: RemoveAdsView,
    val action: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Codes 2 and 3 behave the same, and any code outside 0 to 4 finishes the activity.
        when(action){
            0 -> {
                adsView.showPaymentDialog(true)
            }
            1 -> {
                adsView.startActivity(Intent(Intent.ACTION_VIEW).apply{
                data = "https://play.google.com/store/account/subscriptions".toUri()
                // The intent is tied to the Play Store package, so startActivity throws
                // ActivityNotFoundException when that app is not installed.
                setPackage("com.android.vending")
                })
            }
            2 -> {
                adsView.showTariffCard()
            }
            3 -> {
                adsView.showTariffCard()
            }
            4 -> {
                val container = adsView.findViewById<FrameLayout>(R.id.fragment_container)
                // The container is made visible before the fragment goes in, and addToBackStack
                // lets Back pop the fragment.
                container.isVisible = true
                adsView.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PaymentFragment())
                    .addToBackStack(null)
                    .commit()
            }
            else -> {
                adsView.finish()
            }
        }
    }
}
