/*
 * Click listener for the promo code form with two roles, chosen by the order of constructor
 * arguments. In paste mode it fills codeField from the clipboard's first item. In submit mode it
 * accepts only 12-character codes: it shows a progress bar, hides the third button and calls
 * checkUserCode, and any other length shows the wrong-length message in red.
 */
package app.ads3

import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView

class PromoPasteListener private constructor(
    val mode: Int,
    val codeField: EditText,
    val adsView: RemoveAdsView
) : View.OnClickListener {
    /**
     * The argument order alone selects the mode: (codeField, adsView) is submit mode 1, while
     * (adsView, codeField) is paste mode 0.
     */
    constructor(codeField: EditText, adsView: RemoveAdsView) : this(1, codeField, adsView)
    constructor(adsView: RemoveAdsView, codeField: EditText) : this(0, codeField, adsView)
    override fun onClick(p0: View?) {
        when(mode){
            0 -> {
                val cm = adsView.getSystemService("clipboard") as ClipboardManager
                if (cm.hasPrimaryClip()) {
                    val pasteData = cm.primaryClip?.getItemAt(0)
                    // If the first clip item has no text, toString on null gives the string
                    // "null", and that goes into the field.
                    codeField.setText(pasteData?.text.toString())
                }
            }
            else -> {
                // Codes are exactly 12 characters long
                if (codeField.text.length == 12) {
                    // Length is counted without trimming, so spaces count. A 12-character code
                    // passes, while 11 or 13 characters show the error and checkUserCode is not
                    // called.
                    adsView.binding.firstProgressBar.isVisible = true
                    adsView.binding.thirdButton.isGone = true
                    adsView.checkUserCode(codeField.text.toString())
                } else {
                    adsView.binding.detailText.apply {
                        isVisible = true
                        text = this.resources.getString(R.string.stworngcodelength)
                        setTextColor(ColorStateList.valueOf(Color.parseColor("#C52727")))
                    }
                }
            }
        }
    }
}
