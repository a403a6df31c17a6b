package app.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads3.AdManager
import coil.load
import com.renbera.miuithemes.R
import org.json.JSONObject

/** The premium offer dialog: subscribe through a link, or watch a rewarded ad instead. */
object ModernPremiumDialog {

    /**
     * Shows [adData]'s image, title and description. Its main button ("btn_text") opens "btn_link"
     * and runs [onSubscribe]; the second one ("cancel_txt") shows a rewarded ad whose end goes to
     * [onOpenAd]. With "close_btn" a close button appears after "close_btn_delay" ms. [usageKey] is
     * where the offer is shown from; it is not stored.
     */
    @JvmStatic
    fun show(
        activity: Activity,
        adData: JSONObject,
        usageKey: String,
        onSubscribe: () -> Any?,
        onOpenAd: (Boolean) -> Any?,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val content = LinearLayout(activity)
        val image = adData.optString("image")
        if (image.isNotEmpty()) {
            val imageView = ImageView(activity)
            imageView.adjustViewBounds = true
            content.addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            imageView.load(image)
        }
        val builder = AlertDialog.Builder(activity)
            .setTitle(adData.optString("title"))
            .setMessage(adData.optString("description"))
            .setView(content)
            .setCancelable(false)
            .setPositiveButton(adData.optString("btn_text")) { _, _ ->
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adData.optString("btn_link"))))
                } catch (e: Exception) {
                    Log.d("ModernPremiumDialog", "open: " + e.message)
                }
                onSubscribe()
            }
            .setNegativeButton(adData.optString("cancel_txt")) { _, _ ->
                AdManager.showRewardedAd(activity, onOpenAd)
            }
        val closable = adData.optBoolean("close_btn")
        if (closable) builder.setNeutralButton(R.string.close, null)
        val dialog = builder.create()
        dialog.show()
        val delay = adData.optLong("close_btn_delay")
        if (closable && delay > 0) {
            val close = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            close.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ close.isEnabled = true }, delay)
        }
    }
}
