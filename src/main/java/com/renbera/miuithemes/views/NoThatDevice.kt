/*
 * Shows a screen for devices the app does not serve, tinted for a dark theme with edge-to-edge
 * insets. Depending on an intent extra, it shows or hides the support and contact controls, and on
 * first display of those controls it sets a stored flag and a static ads flag. It fills one promo
 * card chosen from installed packages and the device brand, loads the section list in a coroutine
 * tied to the activity lifecycle, and may open a link read from stored JSON.
 */
package com.renbera.miuithemes.views

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView

import coil.Coil
import app.image.ImageRequestBuilder

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import app.main.CustomTabsLauncher
import app.tasks3.ThemeSectionsStarter

class NoThatDevice : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notthatdevice)
        enableEdgeToEdge()
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        // Only the left, right and bottom system-bar insets become padding, so the top is left to
        // the toolbar layout; the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.view)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, right = systemBars.right)
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }
        // On API 29 and lower the navigation bar color is set explicitly to the page background.
        if (Build.VERSION.SDK_INT <= 29) window.navigationBarColor =
            ContextCompat.getColor(this, R.color.m_page_bkg)

        val mToolbar = findViewById<Toolbar>(R.id.toolbar_notthatdevice)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar.setNavigationOnClickListener { onBackPressed() }


        // SRC_ATOP keeps the icon's shape and replaces its pixels with the theme text color.
        val whiteColorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.m_def_text_color),
            PorterDuff.Mode.SRC_ATOP
        )

        val upArrow = mToolbar.navigationIcon
        if (upArrow != null) upArrow.colorFilter = whiteColorFilter

        // An empty title keeps the toolbar from showing the activity label.
        title = ""

        // When the extra is missing it defaults to false, and the branch below then hides all
        // three support controls; only a true value shows them.
        val isHelpNotNeeded = intent.getBooleanExtra("help_text", false)
        val supportButton = findViewById<Button>(R.id.buttonSupport)
        val contactText = findViewById<TextView>(R.id.contactText)
        val contactActionButton = findViewById<Button>(R.id.contact_action)
        if (!isHelpNotNeeded) {
            supportButton.visibility = View.GONE
            contactText.visibility = View.GONE
            contactActionButton.visibility = View.GONE
        } else {
            // A missing preferences object or a stored false both count as not yet set, so the ads
            // flag and the stored value are set at most once while the stored value holds.
            if (NewDesign.prefs?.getBoolean("brak_telefon", false) != true) {
                RemoveAdsView.adsDisabledNative = true
                NewDesign.prefs?.edit { putBoolean("brak_telefon", true) }
            }

            supportButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { SupportUtils.showContactWindow(this@NoThatDevice) }
            }
            contactText.visibility = View.VISIBLE
            contactActionButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    SupportUtils.startNotification(
                        this@NoThatDevice,
                        launchAppOnClick = false,
                        openContact = true
                    )
                }
            }
        }

        val imageView = findViewById<ImageView>(R.id.adimage)
        val adTitle = findViewById<TextView>(R.id.adtitle)
        val install = findViewById<Button>(R.id.usethis)
        val adTextView = findViewById<TextView>(R.id.adtext)
        val cardView = findViewById<CardView>(R.id.cardView)
        val manufacturer = Build.BRAND
        // A null launch intent means that package is not installed, which decides which promo the
        // card shows.
        val huaweiManager: Intent? =
            packageManager.getLaunchIntentForPackage("com.huawei.android.thememanager")
        val sonyHome: Intent? =
            packageManager.getLaunchIntentForPackage("com.sonymobile.home")
        val url = Intent(Intent.ACTION_VIEW)

        // The two package checks are exclusive, but the brand check below is separate and runs
        // afterwards, so on a matching brand its title, icon and link replace any set here.
        if (huaweiManager != null) {
            // Each branch defines the same local loader: it center-crops, targets the image view,
            // requests a 150 by 150 image and enqueues it on the shared loader without waiting.
            fun loadIcon(result: String): Unit {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val loader = Coil.imageLoader(imageView.context)
                val builder = ImageRequestBuilder(imageView.context)
                builder.url = (result)
                builder.into(imageView)
                builder.size(150, 150)
                loader.enqueue(builder.build())
            }
            // The card and ad text are made visible only inside a matching branch; otherwise they
            // keep their layout visibility.
            cardView.visibility = View.VISIBLE
            adTextView.visibility = View.VISIBLE
            adTitle.text = resources.getString(R.string.huaweiThemes)
            loadIcon(
                "https://play-lh.googleusercontent.com/7i5ZS3AkO5MeiU8fhtk5xuyOhxKlgI1mTb9y0q2GDgXrAGrq2m0gCh42VtJZtSstMlM=s180-rw"
            )
            url.data = Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.huaweithemes")
        } else if (sonyHome != null) {
            fun loadIcon(result: String): Unit {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val loader = Coil.imageLoader(imageView.context)
                val builder = ImageRequestBuilder(imageView.context)
                builder.url = (result)
                builder.into(imageView)
                builder.size(150, 150)
                loader.enqueue(builder.build())
            }
            cardView.visibility = View.VISIBLE
            adTextView.visibility = View.VISIBLE
            adTitle.text = resources.getString(R.string.xperiathemes)
            loadIcon(
                "https://play-lh.googleusercontent.com/Waf26k__IaqTq6bHrOmRjN2T9Q-3GrH9loGAg9c-EarKWSTMjp8FMMzSsMZ71JC8Xw=s180-rw"
            )
            url.data = Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.xperiathemes")
        }
        if (manufacturer == "samsung") {
            fun loadIcon(result: String): Unit {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val loader = Coil.imageLoader(imageView.context)
                val builder = ImageRequestBuilder(imageView.context)
                builder.url = (result)
                builder.into(imageView)
                builder.size(150, 150)
                loader.enqueue(builder.build())
            }
            cardView.visibility = View.VISIBLE
            adTextView.visibility = View.VISIBLE
            adTitle.text = resources.getString(R.string.s20wall)
            loadIcon(
                "https://play-lh.googleusercontent.com/X76o6M2-kJh7ErA3Qe-brGvFSceyLx9L2LgVCH4wD4P6nmT9VnDkkmqm8v0JzucRYMg=s180-rw"
            )
            url.data = Uri.parse("https://play.google.com/store/apps/details?id=com.renbera.s20wallpapers")
        }
        // The click opens whatever store link the last matching branch put into the intent's data.
        install.setOnClickListener { view -> AppUtils.openUrl(view.context, url) }

        val recyclerView = findViewById<RecyclerView>(R.id.android_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The launched coroutine is cancelled with the activity's lifecycle, so the section loader
        // does not outlive the screen.
        lifecycleScope.launch {
            ThemeSectionsStarter(this@NoThatDevice, recyclerView).start()
        }

        val autoLinkHintText = findViewById<TextView>(R.id.autoLinkHintText)
        // A missing preference or missing key yields an empty string, which skips the whole link
        // lookup.
        val whyNotOpenJson = NewDesign.prefs?.getString("whyNotOpenJson", "").orEmpty()
        if (whyNotOpenJson.isNotEmpty()) try {
            val rootPageObj = JSONObject(whyNotOpenJson)
            var link: String
            // The brand comes from the stored manufacturer value, not from the system brand string
            // used above; any other value uses the generic key.
            when (NewDesign.manufacturer) {
                "samsung" -> link = rootPageObj.optString("samLink", "")
                "xiaomi" -> link = rootPageObj.optString("xiaLink", "")
                "oppo" -> link = rootPageObj.optString("opLink", "")
                else -> link = rootPageObj.optString("otherLink", "")
            }

            // A found link is opened at once when the screen is created, and the hint is hidden
            // because the link has already been opened.
            if (link.isNotEmpty()) {
                CustomTabsLauncher.openUrl(this, link)
                autoLinkHintText.visibility = View.GONE
            }
        } catch (e: JSONException) {
            // Malformed stored JSON is only logged; the hint stays visible and the screen still
            // works.
            Log.e("autolink", "json obj error")
        }
    }

    companion object {
        const val initialState = 0
    }
}
