package ads.layout

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

/**
 * Views of the problem-report form, bound by ReportProblem. The screen's helpers name some of
 * them by role; those names are given below as aliases.
 */
class ReportProblemBinding(
    val root: ConstraintLayout,
    val infoText: TextView,
    val submitButton: Button,
    val hintText: TextView,
    val counterText: TextView,
    val previewImage: ImageView,
    val progressBar: ProgressBar,
    val detailsInput: EditText,
    val scrollView: NestedScrollView,
    val attachImage: ImageView,
    val removeImage: ImageView,
    val toolbar: Toolbar,
    val emailInput: EditText,
    val nameInput: EditText,
) {
    // Shown once the description is long enough; the layout's view 0x7f0a0167.
    val limitWarning: TextView = root.findViewById(2131362151)!!

    val messageInput: EditText get() = detailsInput
    val descriptionInput: EditText get() = detailsInput
    val screenshotView: ImageView get() = attachImage
    val sendButton: Button get() = submitButton
    val loadingView: ProgressBar get() = progressBar
    val charCounter: TextView get() = counterText
    val statusMessage: TextView get() = infoText
    val resultText: TextView get() = hintText
}
