/*
 * Updates the description counter as the user types. It shows the trimmed length against 90, in
 * green or red according to ReportProblem.isDescriptionValid on the untrimmed text, and shows the
 * limit warning only for valid text of 70 or more trimmed characters.
 */
package app.content

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renbera.miuithemes.activities.ReportProblem

class ReportProblemTextWatcher(private val reportProblem: ReportProblem) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val inputText = editable?.toString() ?: ""
        val textLength = inputText.trim().length
        reportProblem.binding.charCounter.setText(textLength.toString() + "/90")

        val isValid = reportProblem.isDescriptionValid(inputText)
        reportProblem.binding.charCounter.setTextColor(if (isValid) Color.GREEN else Color.RED)

        // For example, 75 valid trimmed characters show the warning, 60 hide it, and invalid text
        // always hides it.
        reportProblem.binding.limitWarning.visibility = if (isValid && textLength >= 70) View.VISIBLE else View.GONE
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }
}
