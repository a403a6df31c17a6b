/*
 * Reacts to edits of a text field by showing or hiding a button and hiding a detail line of a
 * RemoveAdsView.
 */
package app.ads3

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.renbera.miuithemes.adscenter.RemoveAdsView

class PromoTextWatcher(val button: Button, val adsView: RemoveAdsView) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
        // Not used
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Not used
    }

    override fun afterTextChanged(s: Editable?) {
        // The button shows only while the field holds text and is removed from layout once the
        // field is empty; the detail text is hidden after every edit, whatever the content.
        button.visibility = if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE
        adsView.binding.detailText.visibility = View.GONE
    }
}
