/*
 * Shows the preview screen for a single theme, built from the intent extras read in onCreate.
 * onCreate stores the name, description, home image path and deep-link flag in fields, logs a view
 * event, and starts two image loads that share one bitmap reference. It then wires the touch and
 * click listeners, checks premium status when needed, and fills a list of related themes. finish
 * and shareLiteTheme read the fields that onCreate sets, so they only give correct results after
 * onCreate has run. finish closes an open bottom sheet first and only leaves the screen on a later
 * call.
 */
package com.renbera.miuithemes.views

import R.D_2
import R.E0_2
import R.F0_2
import R.G0_2
import R.N_2
import bundles.BundleFactory
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Q_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.e_2
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import e.m_2
import h2.v_2
import i.h_2
import adapters.ThemeAdapterA
import adapters.ThemeAdapterB
import kotlin.jvm.internal.Ref
import premium.PremiumChecker
import la.l_2
import la.u_2
import wallview.InsetsHandler
import wallview.NavClickListener
import wallview.PurchaseClickListener
import wallview.SheetHideListener
import wallview.ThemeListener
import wallview.ToggleListener
import themelist.ThemeListBuilder
import themesource.ThemeSource
import touch.TouchHandler
import clicks.ClickHandler
import motion.MotionHandler
import buttons.ButtonStateListener
import checks.CheckListener
import imagedata.DataListener
import scrolling.ScrollPost
import analytics.AnalyticsProvider

class WallCustomView : h_2() {

    var bitmap: Bitmap? = null
    var imageView: ImageView? = null
    /**
     * Filled from the "lite_name" extra, and empty when the extra is missing. When empty, the
     * title stays hidden, the share controls are hidden, and the related list uses the vertical
     * layout.
     */
    var liteName = ""
    var liteDesc = ""
    /**
     * Filled from the "home" extra. It is the main image to load and the source for both the
     * analytics value and the share link.
     */
    var homePath = ""
    /**
     * Assigned in onCreate. finish reads its visibility to decide whether to dismiss the sheet or
     * leave the screen.
     */
    var bottomSheet: FrameLayout? = null
    var thumbnailBitmap: Bitmap? = null
    /**
     * Comes from the "fromdeep" extra, which defaults to false.
     */
    var fromDeepLink = false

    /**
     * While the sheet is visible, this call only starts the slide-out animation and does not
     * finish the activity, so leaving the screen takes another call.
     */
    override fun finish() {
        // A 2900 px downward move over 800 ms carries the sheet below the visible area.
        if (bottomSheet?.visibility == View.VISIBLE) {
            bottomSheet?.let { sheet ->
                sheet.animate().translationY(2900f).setDuration(800)
                    .setListener(SheetHideListener(sheet, 0))
            }

        } else {

            // A screen opened from a deep link starts NewDesign and clears this task's affinity
            // stack, so the user lands on NewDesign instead of leaving the app.
            if (fromDeepLink) {
                startActivity(Intent(this, NewDesign::class.java))
                finishAffinity()
            } else {
                super.finish()
            }
        }
    }


    /**
     * Sends the image URI together with a text of the theme name, a localized separator and a link
     * derived from homePath. Both come from onCreate.
     */
    fun shareLiteTheme(image: Uri) {
        val region = NewDesign.sharedPreferences?.getString("userRegion", "") ?: ""
        val fileName = l_2.U0(l_2.Q0(homePath, "photo-", homePath), "-")
        // A stored region of "ru" picks one host. Any other value, including the "" returned when
        // the preference is missing, picks the other host.
        val shortlink = "https://wallhub-${if (region != "ru") "co" else "ru"}.example/content/lite_" +
                l_2.U0(l_2.Q0(fileName, "/", fileName), ".")
        val message = "$liteName - ${resources.getString(R.string.divided)} $shortlink"
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_STREAM, image)
        }
        startActivity(Intent.createChooser(shareIntent, "Select"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wall_edit_v2)
        m_2.a(this)
        val bottomNavigation = findViewById<View>(R.id.constraintLayout)
        // Insets controller implementation depends on the API level
        val decorHolder = D_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // The insets controller is chosen by API level. For example, SDK 33 gets E0_2 with flag 1,
        // while SDK 25 gets the same class with flag 0.
        val ctrl: e_2 = if (sdkInt >= 35) {
            G0_2(window, decorHolder, 1)
        } else if (sdkInt >= 30) {
            E0_2(window, decorHolder, 1)
        } else if (sdkInt >= 26) {
            F0_2(window, decorHolder, 0)
        } else {
            E0_2(window, decorHolder, 0)
        }
        ctrl.H(false)
        ctrl.G(false)
        N_2.l(bottomNavigation, InsetsHandler(1))
        // The navigation bar color is only set explicitly on API 29 and below.
        if (Build.VERSION.SDK_INT <= 29) window.navigationBarColor = getColor(R.color.backgroundSecondary)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        k(toolbar)
        j()?.T(true)
        toolbar.setNavigationOnClickListener(NavClickListener(this,2))
        toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(getColor(R.color.onSecondaryV2), PorterDuff.Mode.SRC_ATOP)
        title = ""
        onBackPressedDispatcher.a(this, Q_2(this, 9))
        val isinstagramon =
            NewDesign.sharedPreferences?.getBoolean("indigorkezme", false) ?: false
        val controls = findViewById<LinearLayout>(R.id.share_create)
        imageView = findViewById(R.id.preview_image)
        val latest = findViewById<ImageView>(R.id.badge)
        val buyButton = findViewById<Button>(R.id.buy_coins_btn)
        val loadingLayout = findViewById<FrameLayout>(R.id.loadingLayout)
        val titleView = findViewById<TextView>(R.id.miuiThemeName)
        val descView = findViewById<TextView>(R.id.miuiThemeDesc)
        // Setting any listener, even null, makes the loading overlay clickable, so taps on it do
        // not reach the views beneath.
        loadingLayout.setOnClickListener(null)

        val backButton = findViewById<View>(R.id.backButton)
        backButton.setOnTouchListener(TouchHandler(backButton,13))

        val handheld =
            findViewById<ImageView>(R.id.handheld)
        val adjustedSheet = findViewById<View>(R.id.adjusted_bottomSheet)

        adjustedSheet.setOnTouchListener (ClickHandler(15,this,adjustedSheet))

        handheld.setOnTouchListener(MotionHandler(this,handheld,latest,1))

        // Each missing extra falls back to an empty string or false. Later checks compare against
        // these defaults.
        liteName = intent.getStringExtra("lite_name") ?: ""
        liteDesc = intent.getStringExtra("lite_desc") ?: ""
        homePath = intent.getStringExtra("home") ?: ""
        fromDeepLink = intent.getBooleanExtra("fromdeep", false)
        val thumbNail = intent.getStringExtra("lock") ?: ""
        val isPremium = intent.getBooleanExtra("premium", false)

        // The analytics bundle is derived from homePath and then logged under
        // "lite_themes_viewed".
        val contentPath = l_2.S0(homePath, "?")
        val data = BundleFactory.of("content_lite", l_2.P0('/', contentPath, contentPath))

        val aanalytics = AnalyticsProvider.getInstance()
        aanalytics.logEvent(data, "lite_themes_viewed")
        if (liteName != "") {
            titleView.visibility = View.VISIBLE
            titleView.text = u_2.j0(liteName, ".", "", false)
        }
        if (liteDesc != "") {
            descView.visibility = View.VISIBLE
            descView.text = liteDesc
        }
        // The share controls are hidden when the theme has no name or when the stored preference
        // flag is true. The same flag is passed to both ToggleListeners.
        if (liteName == "" || isinstagramon) {
            controls.visibility = View.GONE
        }

        // Shared between both image targets
        val bitmapBig = Ref.ObjectRef<Bitmap>()

        // There are two requests: one for homePath and one for the "lock" thumbnail. Each listener
        // also gets the loading overlay and back button, which lets it update them when its image
        // arrives.
        val requestManager = v_2.K(this)
        val imageOptions = C2.i_2(this)
        imageOptions.d = CheckListener(this, bitmapBig, loadingLayout, backButton, 28)
        imageOptions.c = homePath
        imageOptions.v = null
        imageOptions.x = null
        imageOptions.w = null
        val recourdLoaderRequest = imageOptions.a()
        val iInstagramOptions = C2.i_2(this)
        iInstagramOptions.d = DataListener(latest, this, bitmapBig, loadingLayout, backButton)
        iInstagramOptions.c = thumbNail
        iInstagramOptions.x = null
        iInstagramOptions.v = null
        iInstagramOptions.w = null
        val requestBuilt2 = iInstagramOptions.a()
        requestManager.b(recourdLoaderRequest)
        requestManager.b(requestBuilt2)

        findViewById<Button>(R.id.instagram)
            .setOnClickListener(ToggleListener(controls,isinstagramon,0))

        backButton.setOnClickListener(ToggleListener(controls,isinstagramon,1))

        val premiumIndicator = findViewById<TextView>(R.id.premiumIndicator)
        // For premium themes, the buy button starts disabled with a checking label.
        // ButtonStateListener receives the result of checkPremium and handles the button from
        // there.
        if (isPremium) {
            buyButton.text = resources.getString(R.string.checking_reseller)
            buyButton.isEnabled = false
            premiumIndicator.visibility = View.VISIBLE
            PremiumChecker.checkPremium(this, ButtonStateListener(11,buyButton,this))
        } else premiumIndicator.visibility = View.GONE
        buyButton.setOnTouchListener(TouchHandler(premiumIndicator,11))
        buyButton.setOnClickListener(PurchaseClickListener(buyButton,this,isPremium))


        val fullscreenButton = findViewById<ImageButton>(R.id.fullscreen_button)

        fullscreenButton.setOnTouchListener(TouchHandler(fullscreenButton,12))
        fullscreenButton.setOnClickListener(NavClickListener(this,0))



        bottomSheet = findViewById(R.id.bottomSheet)
        val forDark = findViewById<ImageView>(R.id.round_brush)
        val forLight = findViewById<ImageView>(R.id.rounded_brush)


        adjustedSheet.setOnClickListener(
            ThemeListener(this, forDark, forLight,0)
        )

        handheld.setOnClickListener(
            ThemeListener(this, forDark, forLight,1)
        )



        bottomSheet?.setOnClickListener(
            NavClickListener(this,1)
        )



        val recyclerView = findViewById<RecyclerView>(R.id.searchRecyclerView)
        recyclerView.isNestedScrollingEnabled = false

        // The related themes are derived from liteName, homePath and the theme source.
        val themes = ThemeListBuilder.build("", l_2.L0(u_2.j0(u_2.j0(u_2.j0(u_2.j0(liteName, "ная", "", false), "ный", "", false), "ные", "", false), "!", "", false), arrayOf(" ")), homePath, ThemeSource.get(
            this
        ),0)
        val anyOther = findViewById<TextView>(R.id.searchTextView)
        // The label appears only when the list is non-empty. The recycler is made visible in both
        // branches below regardless.
        if (themes.isNotEmpty()) anyOther.visibility = View.VISIBLE
        // A named theme gets a 3-column grid with ThemeAdapterB. An unnamed one gets a vertical
        // list with ThemeAdapterA and a modified label.
        if (liteName != "") {
            anyOther.text = resources.getString(R.string.theme_search_label_b)
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter = ThemeAdapterB(12, this, themes)
        } else {
            val label = resources.getString(R.string.theme_search_label_a)
            anyOther.text = l_2.O0(label, " ", label)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter = ThemeAdapterA(15, this, themes, false)
        }
        val nstv = findViewById<NestedScrollView>(R.id.nsv)
        // Posting the scroll defers it until after the pending layout pass, so it acts on measured
        // content.
        nstv.post(ScrollPost(nstv,6))
    }

}
