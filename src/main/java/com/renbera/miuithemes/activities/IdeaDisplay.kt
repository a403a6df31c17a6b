/*
 * Shows one theme idea from the data passed in its intent: a title, a description, preview images
 * and an action button. onCreate sets up edge-to-edge layout, reads the extras into fields and
 * locals, and logs an analytics event named after the home image's file. It then either loads one
 * large image or calls loadImages for the home and lock previews. Each load that carries an
 * IdeaImageTarget passes this activity and a slot number, so that target can tell which load
 * finished. The action button hands the same extras to IdeaClickListener.
 */
package com.renbera.miuithemes.activities

import analytics.FirebaseAnalyticsHolder
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.content.IdeaClickListener
import app.content.IdeaImageTarget
import app.image.ImageRequestBuilder
import app.util.ColorUtils2
import coil.Coil
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.renbera.miuithemes.R
import java.util.Locale
import java.util.Random

class IdeaDisplay : AppCompatActivity() {

    /**
     * Set in onCreate from the "homesc" extra, with a missing extra becoming an empty string
     * through orEmpty. Read by the analytics step and by loadImages, so it must be set before
     * either runs.
     */
    @JvmField var homeUrl = ""
    @JvmField var lockUrl = ""
    /**
     * Nullable, so loadImages skips the request for a view that is absent, through let.
     */
    var homeImage: ImageView? = null
    var lockImage: ImageView? = null
    @JvmField var actionButton: Button? = null
    @JvmField var contentLayout: ConstraintLayout? = null
    @JvmField var progressBar: ProgressBar? = null


    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idea_display)
        enableEdgeToEdge()

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False turns off light-appearance bars, so the system draws light icons suited to a dark
        // background.
        val isLightBackground = false
        windowInsetsController.isAppearanceLightStatusBars = isLightBackground
        windowInsetsController.isAppearanceLightNavigationBars = isLightBackground

        val navigatorUI = findViewById<View>(R.id.main_layoutwasd)

        actionButton = findViewById(R.id.action_button)
        // Up to API 29 the container pads itself by the navigation bar height and consumes the
        // insets, so its children never see them, and the bar color is set by hand. Newer versions
        // pad only the action button and pass the insets on unchanged. WindowInsets.Type exists
        // only from API 30, which is why that branch is gated.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(navigatorUI) { v, insets ->
                val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.updatePadding(bottom = navigationBarInsets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            window.navigationBarColor = ContextCompat.getColor(this, R.color.background)
        } else {
            actionButton?.setOnApplyWindowInsetsListener { view, windowInsets ->
                val navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars())
                view.updatePadding(bottom = navigationBars.bottom)
                windowInsets
            }
        }


        // Setup the Toolbar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Handle the Up button click
        toolbar.setNavigationOnClickListener {
            finish() // Return to the previous activity
        }

        // SRC_ATOP paints the tint over the icon's opaque pixels only, so the icon keeps its shape
        // but takes the on_background color.
        val toolbarIconColor = ContextCompat.getColor(this, R.color.on_background)
        val colorFilter = PorterDuffColorFilter(toolbarIconColor, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.colorFilter = colorFilter
        title = ""

        val getLang = Locale.getDefault().language

        val imageView: ImageView = findViewById(R.id.main_feature)
        progressBar = findViewById(R.id.idea_progress_bar)

        val intent = intent

        val extraUri = intent.getStringExtra("longway")
        val someBool = intent.getBooleanExtra("theme_content", false)

        homeUrl = intent.getStringExtra("homesc").orEmpty()
        lockUrl = intent.getStringExtra("locksc").orEmpty()
        val jsonFileName = intent.getStringExtra("jsonwich")
        // A missing "limitCount" extra falls back to defaultValue, which is 0.
        val limit = intent.getIntExtra("limitCount", defaultValue)
        val titleText = intent.getStringExtra("title")
        val infoText = intent.getStringExtra("info")
        val premiumTheme = intent.getBooleanExtra("premium", false)

        lockImage = findViewById(R.id.lock_sc)
        homeImage = findViewById(R.id.home_sc)
        contentLayout = findViewById(R.id.content_layout)
        val title = findViewById<TextView>(R.id.title_text)
        val info = findViewById<TextView>(R.id.desc_text)

        title.text = titleText
        info.text = infoText

        // Strips any query and then keeps the last path segment, so "a/b/home.jpg?v=2" becomes
        // "a/b/home.jpg" and then "home.jpg". With no '/', substringAfterLast returns the whole
        // string.
        val fileName = homeUrl.substringBefore("?")
        val context = fileName.substringAfterLast('/', fileName)


        val bundle = Bundle().apply {
            putString("content_ideacus", context)
        }
        FirebaseAnalyticsHolder.getInstance().logEvent(bundle, "lite_themes_viewed")

        // With a "longway" extra, nextInt(2) gives 0 or 1 with equal odds. Without it the value is
        // 0, so the large-image path below is never taken.
        val nmbrg = if(extraUri != null){Random().nextInt(2)} else defaultValue

        // The single 1400x1400 image is used only for English or Russian device languages and a
        // draw of 1. Every other case falls back to the two previews.
        if (nmbrg == 1 && (getLang == "en" || getLang == "ru")) {
            val imageReq = ImageRequestBuilder(imageView.context)
            imageReq.data(extraUri)
            imageReq.into(imageView)
            imageReq.size(1400,1400)
            imageReq.listener(IdeaImageTarget(this@IdeaDisplay, LARGE_IMAGE))
            Coil.imageLoader(imageView.context).enqueue(imageReq.build())
        } else {
            loadImages()
        }

        actionButton?.setOnClickListener(
            IdeaClickListener(
                someBool,
                jsonFileName,
                this,
                limit,
                titleText,
                infoText,
                premiumTheme
            )
        )
    }

    /**
     * Reads homeUrl and lockUrl, so it is valid only after onCreate has assigned them. Each call
     * enqueues new requests without cancelling earlier ones.
     */
    fun loadImages() {
        // Loads the home and lock previews, then a 20x20 copy of the lock image.
        homeImage?.let { view ->
            val imageUrl = homeUrl
            val imageReq = ImageRequestBuilder(view.context)
            imageReq.data(imageUrl)
            imageReq.into(view)
            imageReq.placeholderDrawable(ColorUtils2.placeholderDrawable())
            imageReq.size(500,500)
            // Only the home preview reports back, under HOME_IMAGE. The lock preview below has no
            // listener.
            imageReq.listener(IdeaImageTarget(this@IdeaDisplay, HOME_IMAGE))
            Coil.imageLoader(view.context).enqueue(imageReq.build())
        }

        lockImage?.let { view ->
            val imageUrl = lockUrl
            val imageReq = ImageRequestBuilder(view.context)
            imageReq.data(imageUrl)
            imageReq.into(view)
            imageReq.placeholderDrawable(ColorUtils2.placeholderDrawable())
            imageReq.size(500,500)
            Coil.imageLoader(view.context).enqueue(imageReq.build())
        }

        // This request has no target view, so its result reaches the activity only through the
        // BLUR_IMAGE listener. It is also bound to this activity's lifecycle.
        val blurReq = ImageRequestBuilder(this)
        blurReq.data(lockUrl)
        blurReq.size(20,20)
        blurReq.lifecycle(this@IdeaDisplay.lifecycle)
        blurReq.listener(IdeaImageTarget(this@IdeaDisplay, BLUR_IMAGE))
        // Asks for a bitmap that is not hardware-backed. In Coil, hardware bitmaps cannot have
        // their pixels read in software.
        blurReq.allowHardware = false
        Coil.imageLoader(this).enqueue(blurReq.build())
    }

    // Image-load completion slots.
    private val HOME_IMAGE = 1
    private val LARGE_IMAGE = 2
    private val BLUR_IMAGE = 0
    /**
     * Serves both as the default limit count and as the draw value used when no "longway" extra is
     * given.
     */
    companion object{ private val defaultValue = 0 }
}
