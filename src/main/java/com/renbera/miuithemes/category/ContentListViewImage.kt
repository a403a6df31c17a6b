/*
 * Shows one content collection on a collapsing-header screen. onCreate reads the launch Intent
 * extras, colors the header, buttons and list background from the shadowColor extra, loads the
 * header image with Coil, and hands the filter extras, grid and progress bar to
 * ContentLoaderLauncher in a lifecycle coroutine. accentColor, overrideColor and barCollapsed
 * together pick the toolbar background in applyThemeColors. That method stores the matching
 * contrast color in tintColor for tintMenuIcons. accentColor must be set before applyThemeColors
 * runs, and the menu icons are tinted again each time the menu is created.
 */
package com.renbera.miuithemes.category

import analytics.FirebaseAnalyticsHolder
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colors.AdUnitIdResolver
import com.bumptech.glide.h
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mbridge.msdk.config.dynamic.baseview.a
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.activities.SearchWallpaper
import app.content2.Blog
import app.util.DisplayUtils
import coil.Coil
import app.image.ImageRequestBuilder
import app.ads.bridge.CallbackDispatcher
import kotlinx.coroutines.launch
import app.loader.ContentAppBarListener
import app.loader.ContentLoaderLauncher
import app.loader.EveryFortiethSpanLookup
import app.util.ScreenUtils

class ContentListViewImage : AppCompatActivity() {

    /**
     * Set from the themetrue extra; when true, the search action opens SearchTheme instead of
     * SearchWallpaper.
     */
    var themeMode: Boolean = false

    var toolbar: Toolbar? = null
    /**
     * When non-null, it wins over accentColor in applyThemeColors, but only while barCollapsed is
     * false.
     */
    var overrideColor: Int? = null
    @JvmField var barCollapsed: Boolean = false

    /**
     * Fallback until onCreate replaces it with the parsed shadowColor extra.
     */
    var accentColor: Int = Color.parseColor("#FF1000")
    /**
     * Contrast color for icons drawn on the toolbar background; white until applyThemeColors first
     * runs.
     */
    var tintColor: Int = Color.WHITE

    companion object {
        /**
         * Default for the integer extras, and the threshold that fromThisDate is compared against.
         */
        const val DEFAULT_FLAGS = 0

        // фильтр по диапазону
        @JvmStatic
        fun filterItemsByRange(
            activity: ContentListViewImage,
            items: List<Blog>,
            start: Int,
            end: Int
        ): ArrayList<Blog> {
            val result = ArrayList<Blog>()
            for (item in items) {
                val dayValue = item.day
                // Keeps items whose day lies in the inclusive range start..end, in input order. A
                // day of 0 is always dropped, and an end of 0 is replaced by the fixed bound
                // 22231231. Example: start 100, end 0 keeps day 500 but drops day 0; start 100,
                // end 200 drops day 201.
                if (dayValue != 0 && (dayValue >= start && dayValue <= (if (end == 0) 22231231 else end))) {
                    result.add(item)
                }
            }
            return result
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views pick it up.
        if (Build.VERSION.SDK_INT >= 35) {
            setTheme(R.style.Theme_MiuiThemes_Edge2Edge)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_content_activity_image)

        // Turning the light-appearance flags off keeps the system bar icons light over dark
        // content; applyThemeColors later resets the status bar flag to suit the toolbar color.
        enableEdgeToEdge()
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false

        // Android 10 and older get an insets listener on the root view and a black navigation bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val root = findViewById<View>(R.id.card_layout)
            ViewCompat.setOnApplyWindowInsetsListener(root, CallbackDispatcher(10))
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }

        val topAppBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(topAppBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        topAppBar.setNavigationOnClickListener(a(this@ContentListViewImage, 15))

        // The navigation icon starts white; applyThemeColors replaces this filter with tintColor
        // further down.
        val navColor = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_ATOP
        )
        topAppBar.navigationIcon?.colorFilter = navColor
        this@ContentListViewImage.toolbar = topAppBar

        // Absent string extras become empty strings, so the header texts and the tag list never
        // see null.
        val contentName: String = intent.getStringExtra("name") ?: ""
        val contentInfo: String = intent.getStringExtra("info") ?: ""
        val tags: String = intent.getStringExtra("tags") ?: ""


        val shadowColorString: String = (intent.getStringExtra("shadowColor") ?: "#FF1000")
        // parseColor throws on malformed input; runCatching turns that into null so the #FF1000
        // default is used, e.g. "#12" yields 0xFFFF1000.
        val shadowColorMaybe = runCatching { Color.parseColor(shadowColorString) }.getOrNull()
        val parsedShadowColor: Int = (shadowColorMaybe ?: Color.parseColor("#FF1000"))

        accentColor = parsedShadowColor

        // These range and filter values go unchanged to ContentLoaderLauncher; every default is 0
        // except until, which defaults to 1.
        val dateModAfter: Int = intent.getIntExtra("daylimite", DEFAULT_FLAGS)
        val dateModAsc: Int = intent.getIntExtra("daylimite_end", DEFAULT_FLAGS)
        val cOld: Int = intent.getIntExtra("from", DEFAULT_FLAGS)
        val cNew: Int = intent.getIntExtra("until", 1)
        val bgUrl: String = intent.getStringExtra("imgLink") ?: ""
        val fromThisDate: Int = intent.getIntExtra("fromThisDate", DEFAULT_FLAGS)


        // When the screen is opened from a card, the image file name is logged. The query string
        // is cut first, then everything up to the last slash, so a/b/pic.jpg?w=2 logs pic.jpg.
        val openedFromBanner: Boolean = intent.getBooleanExtra("card_today_adapter", false)
        if (openedFromBanner) {
            val imageName = bgUrl.substringBefore("?").substringAfterLast('/')
            FirebaseAnalyticsHolder.getInstance()
                .logEvent(Bundle().apply { putString("content_image", imageName) }, "cardtoday_viewed")
        }

        val collapsingToolbarLayout: CollapsingToolbarLayout =
            findViewById(R.id.collapsing_toolbar_content)
        collapsingToolbarLayout.setStatusBarScrimColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // Both built-in titles are blanked; the name goes to textTitleCollapsing below and is also
        // handed to ContentAppBarListener.
        collapsingToolbarLayout.title = ""
        this.title = ""

        val textTitleCollapsing: TextView = findViewById(R.id.textTitleCollapsing)
        val bannerInfo: TextView = findViewById(R.id.image_info)

        val appBarLayoutAppBar: AppBarLayout = findViewById(R.id.appbar)
        appBarLayoutAppBar.addOnOffsetChangedListener(
            ContentAppBarListener(
                this@ContentListViewImage,
                collapsingToolbarLayout,
                contentName,
                textTitleCollapsing,
                bannerInfo
            )
        )


        val bannerImage: ImageView = findViewById(R.id.contentImage)
        val glide = Coil.imageLoader(bannerImage.context)

        val builder = ImageRequestBuilder(bannerImage.context)
        builder.into(bannerImage)
        builder.url = bgUrl

        // One accent-colored drawable serves as both placeholder and error image, so a failed load
        // still shows the collection color.
        val placeholderDrawable = ColorDrawable(parsedShadowColor)
        builder.placeholderDrawable(placeholderDrawable)
        builder.errorDrawable(placeholderDrawable)

        val deviceWidthPix: Int = ScreenUtils.screenWidth(this)
        // The decode size is a square of one third of the screen width on low-memory devices and
        // one half otherwise: a 1080 px screen gives 360 or 540.
        val divisor: Int = if (NewDesign.lowMemory) 3 else 2
        val targetSize: Int = deviceWidthPix / divisor

        builder.size(targetSize, targetSize)
        builder.crossfade(false)

        builder.listener = h(this, 15)


        val request = builder.build()
        glide.enqueue(request)

        findViewById<ImageView>(R.id.contentImage_btn_shadow)
            .setBackgroundTintList(ColorStateList.valueOf(parsedShadowColor))

        findViewById<View>(R.id.contentImage_btn)
            .setBackgroundTintList(ColorStateList.valueOf(parsedShadowColor))

        findViewById<CardView>(R.id.contentImage_shadow_cardview)
            .setBackgroundTintList(ColorStateList.valueOf(parsedShadowColor))

        // The list background blends 55% toward 0xFF1A1A1A, keeping a darkened trace of the shadow
        // color.
        findViewById<View>(R.id.contentRecyclerView).background =
            AdUnitIdResolver.roundedBackground(
                this,
                ColorUtils.blendARGB(parsedShadowColor, 0xFF1A1A1A.toInt(), 0.55f),
                37f,
                8
            )


        // Runs after accentColor was set above, so the toolbar takes the parsed color unless
        // overrideColor is set.
        applyThemeColors()

        collapsingToolbarLayout.setCollapsedTitleTextColor(AdUnitIdResolver.contrastColor(parsedShadowColor))
        textTitleCollapsing.text = contentName
        bannerInfo.text = contentInfo

        val primary = AdUnitIdResolver.contrastColor(parsedShadowColor)
        textTitleCollapsing.setTextColor(primary)
        // Secondary text keeps the contrast color at alpha 204 (80%) over light backgrounds and
        // 230 (about 90%) over dark ones.
        val infoColor = ColorUtils.setAlphaComponent(primary, if (AdUnitIdResolver.isLightColor(parsedShadowColor)) 204 else 230)
        bannerInfo.setTextColor(infoColor)

        // Any positive fromThisDate hides the info line.
        if (fromThisDate > DEFAULT_FLAGS) {
            bannerInfo.visibility = View.GONE
        }


        val loader: ProgressBar = findViewById(R.id.loader)
        val contentList: RecyclerView = findViewById(R.id.contentRecyclerView)

        // DisplayUtils derives the column count from the 3 passed in; EveryFortiethSpanLookup sets
        // the per-item span sizes.
        val span = DisplayUtils.getSpanCount(this, 3, false)
        val layoutManager = GridLayoutManager(this, span)
        layoutManager.setSpanSizeLookup(EveryFortiethSpanLookup(layoutManager))
        contentList.setLayoutManager(layoutManager)



        // Tags are split on single spaces and blank pieces are dropped, so "a  b " becomes [a, b].
        val tagsList: ArrayList<String> = ArrayList<String>()
        for (piece in tags.split(" ")) {
            if (!piece.isBlank()) tagsList.add(piece)
        }

        themeMode = intent.getBooleanExtra("themetrue", false)
        val fromAds: Boolean = intent.getBooleanExtra("onlyLiteThemes", false)
        val liteMode: Boolean = intent.getBooleanExtra("exclusiveW", false)
        val category: String? = intent.getStringExtra("themesForDevice") ?: NewDesign.manufacturer
        val specific: String? = intent.getStringExtra("unique_content")

        // The launcher runs in lifecycleScope, so its work is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            ContentLoaderLauncher(
                this@ContentListViewImage,
                category!!,
                specific,
                dateModAfter,
                cOld,
                tagsList,
                dateModAsc,
                fromThisDate,
                cNew,
                fromAds,
                liteMode,
                contentList,
                loader
            ).launch()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.content_list, menu)
        // The icons are tinted on every menu creation so they match the current tintColor.
        tintMenuIcons(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Search opens the theme or wallpaper search depending on themeMode; any other item goes
        // to the superclass.
        if (id == R.id.action_search) {
            val i =
                if (themeMode) Intent(this, SearchTheme::class.java) else Intent(
                    this,
                    SearchWallpaper::class.java
                )
            startActivity(i)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    fun tintMenuIcons(menu: Menu) {
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // Items without an icon are skipped; mutate keeps the color filter from reaching other
            // users of the same drawable.
            val icon = item.icon ?: continue
            val wrapped = icon.mutate()
            wrapped?.colorFilter = PorterDuffColorFilter(this@ContentListViewImage.tintColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun applyThemeColors() {


        // overrideColor applies only while the bar is expanded; once the bar is collapsed, or with
        // no override, accentColor is the background. The contrast color of that background then
        // tints the icon, the menu and the status bar style.
        val bg = if (!this@ContentListViewImage.barCollapsed && this@ContentListViewImage.overrideColor != null)
            this@ContentListViewImage.overrideColor!!
        else
            this@ContentListViewImage.accentColor
        this@ContentListViewImage.tintColor = AdUnitIdResolver.contrastColor(bg)
        toolbar?.navigationIcon?.colorFilter = PorterDuffColorFilter(this@ContentListViewImage.tintColor, PorterDuff.Mode.SRC_ATOP)
        // The bar under the arrow takes that background, so the arrow reads on it.
        toolbar?.setBackgroundColor(bg)
        // Before onCreateOptionsMenu the menu may be empty, so nothing is tinted here;
        // onCreateOptionsMenu covers that case.
        toolbar?.menu?.let { tintMenuIcons(it) }


        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Dark status bar icons go over a light background, and light icons over a dark one.
        controller.isAppearanceLightStatusBars = AdUnitIdResolver.isLightColor(bg)
    }


}
