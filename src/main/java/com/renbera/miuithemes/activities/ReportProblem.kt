/*
 * Builds the problem-report screen by hand-binding a layout into a ReportProblemBinding, setting
 * up edge-to-edge insets and the toolbar, and wiring the submit button, message input and
 * screenshot view to ReportProblemClickListener and ReportProblemTextWatcher instances that get
 * this activity. isDescriptionValid screens a description with length, repetition, variety and
 * phrase checks, and fileNameTag builds a device string from build fields, a stored region and the
 * locale language. The result launcher is created as a property so it is registered during
 * construction.
 */
package com.renbera.miuithemes.activities

import callbacks.ResultHandler
import ads.layout.ReportProblemBinding
import app.content.ReportProblemClickListener
import app.content.ReportProblemTextWatcher
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import java.util.Locale
import kotlin.random.Random

class ReportProblem : AppCompatActivity() {
    lateinit var binding: ReportProblemBinding
    val items = ArrayList<Bitmap>()
    var retryCount = 0
    var lastIndex = 0
    /**
     * Set once per screen in onCreate to a random four-digit value.
     */
    var reportNumber = 0
    /**
     * isDescriptionValid lowercases both sides and rejects the text if any of these phrases
     * appears anywhere in it.
     */
    val spamKeywords = listOf(
        "catalog-one.example",
        "catalog-two.example",
        "The application supports most themes for Samsung",
        "My Name",
        "The \"Theme\" application offers a collection",
        "This issue occurs when you apply"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the view only joins the window when setContentView
        // receives the binding root below.
        val view = layoutInflater.inflate(2131558718, null, false)
        // Bind the layout by hand; the last id tried names the missing view
        var id = 0
        val inflated = run {
            id = 2131361893
            val infoText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131361975
            val submitButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@run null
            id = 2131362024
            val hintText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131362121
            val counterText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131362151
            // This view and the ConstraintLayout at the next lookup are only checked for presence;
            // they are not passed to the binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131362152
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run null
            id = 2131362227
            val previewImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131362434
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run null
            // The inflated root must itself be a ConstraintLayout, otherwise this cast throws.
            val layout = view as ConstraintLayout
            id = 2131362925
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run null
            id = 2131362964
            val detailsInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run null
            id = 2131362966
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run null
            id = 2131363016
            val attachImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131363203
            val removeImage = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run null
            id = 2131363230
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@run null
            id = 2131363259
            val emailInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run null
            id = 2131363260
            val nameInput = ViewBindings.findChildViewById<EditText>(view, id) ?: return@run null
            ReportProblemBinding(
                layout, infoText, submitButton, hintText, counterText, previewImage, progressBar,
                detailsInput, scrollView, attachImage, removeImage, toolbar, emailInput, nameInput
            )
        }
        if (inflated == null) {
            // id still holds the lookup that returned null, so the message names that view's
            // resource.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        binding = inflated
        setContentView(binding.root)
        // Content now draws behind the system bars; the insets listener below pads the bottom so
        // controls stay clear of the navigation bar.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // False requests light icons, which suit the dark bar colours used here.
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.report_problem)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = bars.bottom)
            insets
        }
        // On Android 10 and older the navigation bar is also coloured black explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(ReportProblemClickListener(this, 0))
        title = resources.getString(R.string.troubleshoot)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))

        // SRC_ATOP paints red only where the icon is opaque, so its shape is kept.
        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.red),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.toolbar.navigationIcon?.colorFilter = colorFilter

        // nextInt excludes the upper bound, giving 1000 to 9999.
        reportNumber = Random.nextInt(1000, 10000)

        binding.submitButton.setOnClickListener(ReportProblemClickListener(this, 1))
        binding.messageInput.addTextChangedListener(ReportProblemTextWatcher(this))
        binding.screenshotView.setOnClickListener(ReportProblemClickListener(this, 2))
    }

    // True only for text that passes every check and contains none of the known phrases
    fun isDescriptionValid(text: String): Boolean {
        val cleaned = text.trim()

        // Anything of 50 characters or fewer after trimming is rejected at once.
        if (cleaned.length > 50) {
            // Rejects any character repeated four or more times in a row, such as "aaaa".
            if (cleaned.contains(Regex("(.)\\1{3,}"))) return false

            if (cleaned.contains(Regex("^(.{1,3})\\1{3,}$"))) return false

            // Fewer than 6 distinct characters fails; for a 60-character text at least 15 distinct
            // characters are needed, since 15 / 60 = 0.25.
            val distinctChars = cleaned.toSet().size
            if (distinctChars < 6) return false
            if ((distinctChars.toFloat() / cleaned.length) < 0.25f) return false

            // Words are whitespace-separated runs; with 20 words and only 5 different ones the
            // ratio is 0.25, below 0.3, so the text is rejected.
            val words = cleaned.split(Regex("\\s+"))
            val uniqueWords = words.toSet().size
            if ((uniqueWords.toFloat() / words.size) < 0.3f) return false

            // Rejects a text that is a single run of Latin or Cyrillic letters with no spaces,
            // digits or punctuation.
            if (cleaned.contains(Regex("^[a-zA-Zа-яА-Я]{10,}$"))) return false

            val lowerText = cleaned.lowercase()

            return spamKeywords.none { lowerText.contains(it.lowercase()) }
        }

        return false
    }

    /**
     * Registered at construction time, as the Activity Result API requires registration before the
     * activity is started.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultHandler(this, 22)
    )

    companion object {
        // Spaces in manufacturer and model become underscores, so a manufacturer "Acme" and model
        // "Phone 8" with region "eu" and language "en" give "Acme_Phone_8_eu_en". A null prefs
        // object falls back to the same default as a missing key.
        @JvmStatic
        fun fileNameTag(): String {
            val deviceManufacturer = Build.MANUFACTURER.replace(" ", "_")
            val deviceModel = Build.MODEL.replace(" ", "_")
            val deviceRegion = NewDesign.prefs?.getString("userRegion", "") ?: ""
            val deviceLanguage = Locale.getDefault().language
            val deviceInfo = "${deviceManufacturer}_${deviceModel}_${deviceRegion}_${deviceLanguage}"

            return deviceInfo
        }
    }
}
