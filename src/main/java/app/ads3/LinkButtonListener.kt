/*
 * Click listener for a dialog button that routes on the link read from config's btn_link, or
 * fallbackLink if the key is missing. Web links open through CustomTabsLauncher, then the checkbox
 * choice is passed to b_2.k, onConfirm runs and the dialog closes. Links starting with themes
 * start DeepLinkClass and leave the dialog open. Anything else runs onSkip and closes the dialog.
 */
package app.ads3

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible
import com.google.android.gms.internal.play_billing.b_2
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.DeepLinkClass
import org.json.JSONObject
import app.main.CustomTabsLauncher

class LinkButtonListener(
    val config: JSONObject,
    val fallbackLink: String,
    val context: Context,
    val checkBox: CheckBox,
    val onConfirm: () -> Unit,
    val dialog: Dialog,
    val onSkip: () -> Unit,
    val prefKey: String
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // optString falls back only when the key is absent. An empty string stored under btn_link
        // matches neither prefix and so calls onSkip.
        val link = config.optString("btn_link", fallbackLink)
        if (link.startsWith("http")) {
            // Links to the app's own sites open differently from external ones
            if (link.contains("appsite") || link.contains("appstore.example")) CustomTabsLauncher.openUrlFallback(context, link)
            else CustomTabsLauncher.openUrl(context, link)
            if (checkBox.isVisible && checkBox.isChecked) NewDesign.prefs?.let { b_2.k(it, prefKey, false) }
            onConfirm()
            dialog.dismiss()
        } else if (link.startsWith("themes")) {
            // This branch runs neither onConfirm nor onSkip and does not dismiss the dialog.
            val intent = Intent(context, DeepLinkClass::class.java)
            intent.data = Uri.parse(link)
            context.startActivity(intent)
        } else {
            onSkip()
            dialog.dismiss()
        }
    }
}
