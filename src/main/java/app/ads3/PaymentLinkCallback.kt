/*
 * Callback run with a token string that fills the secondary card of RemoveAdsView. It builds a
 * payment URL from config's paymentLink plus the token, shows or hides the divider according to
 * flag, and loads buttonLabel into iconImage with a height given in dp. It then wires either the
 * second button or the whole card to that URL through a TouchListener, paired with a
 * ButtonTouchAnimListener for press feedback.
 */
package app.ads3

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil.load
import com.renbera.miuithemes.adscenter.RemoveAdsView
import org.json.JSONObject

class PaymentLinkCallback(
    val config: JSONObject,
    val flag: Boolean,
    val adsView: RemoveAdsView,
    val buttonLabel: String,
    val imageHeightDp: Int,
    val buttonText: String
) : (Any?) -> Unit {
    override operator fun invoke(p2: Any?) {
        // The argument must be a String, or the cast throws.
        val token = p2 as String
        val url = buildString {
            append(config.optString("paymentLink", "https://api.appstore.example/toleg.html"))
            // Example: token abc gives the paymentLink value followed by ?token=abc, and an empty
            // token adds nothing.
            append(if (token.length > 0) "?token=$token" else "")
        }
        val buttonColor = config.optString("btnColor", "#004FEC")
        if (flag) {
            adsView.binding.dividerView.isVisible = true
        } else {
            adsView.binding.dividerView.isGone = true
        }
        adsView.binding.secondaryCard.isVisible = true
        // buttonLabel is the image source coil loads into iconImage, not text.
        adsView.binding.iconImage.load(buttonLabel)
        // Converts dp to pixels using the display density. For example, 100 dp at density 2.75
        // gives 275 px, and toInt truncates any fraction.
        val newHeight:Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            imageHeightDp.toFloat(),
            adsView.binding.iconImage.context.resources.displayMetrics
        ).toInt()
        val layoutParams = adsView.binding.iconImage.layoutParams
        layoutParams.height = newHeight
        // Assigning layoutParams back makes the view request a new layout with the changed height.
        adsView.binding.iconImage.layoutParams = layoutParams
        // With a button text the button opens the link, otherwise the whole card does
        if (buttonText.length > 0) {
            adsView.binding.secondButton.visibility = View.VISIBLE
            // parseColor throws IllegalArgumentException if btnColor in config is not a valid
            // color string such as #004FEC.
            val buttonColorP = Color.parseColor(buttonColor)
            adsView.binding.secondButton.backgroundTintList = ColorStateList.valueOf(buttonColorP)
            adsView.binding.secondButton.text = buttonText
            // ButtonTouchAnimListener target 0 animates the second button and target 1 the
            // secondary card, matching the view each listener is attached to.
            adsView.binding.secondButton.setOnClickListener(TouchListener(adsView, url, 0))
            adsView.binding.secondButton.setOnTouchListener(ButtonTouchAnimListener(adsView, 0))
        } else {
            adsView.binding.secondButton.visibility = View.GONE
            adsView.binding.secondaryCard.setOnClickListener(TouchListener(adsView, url, 1))
            adsView.binding.secondaryCard.setOnTouchListener(ButtonTouchAnimListener(adsView, 1))
        }
    }
}
