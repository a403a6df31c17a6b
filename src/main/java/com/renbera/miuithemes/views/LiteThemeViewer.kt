/*
 * Shows one lite theme that is described by intent extras: a title, a description, a home image
 * URL and a lock image URL. onCreate wires the views, loads both images through Coil into
 * listeners that share one tap counter, and restores the like state from a JSON object kept in
 * preferences. It also gates premium items behind a rewarded ad and fills a list of related lite
 * themes taken from ThemeCache. applyThemeColor recolors the header, texts and download button
 * from one color. It stores textColor and lightStatusBar, which updateSystemBarIcons reads
 * together with whiteIcons to set the toolbar icon tint and the status bar icon style. finish
 * closes an open bottom sheet before it leaves the screen.
 */
package com.renbera.miuithemes.views

import app.touch.TouchListener

import app.actions.ActionRunnable

import app.design.BackPressHandler

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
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

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapters.AnimationTouchListener
import app.feed.adapters.PosterAdapter
import app.feed.adapters.WallpaperAdapter

import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

import app.ads3.AdManager

import app.contentsync.ThemeCache

import runtime.bridge.DispatchRunnable

import org.json.JSONObject

import app.main.RoundedOutlineProvider
import app.main.WallpaperUtils

import app.util.DisplayUtils

import coil.Coil
import coil.request.ImageRequest

import kotlin.jvm.internal.Ref

import analytics.FirebaseAnalyticsHolder

import colors.AdUnitIdResolver

import imagetarget.ThemeImageListener
import icontarget.ThemeDispatchListener

import app.tasks3.FadeToggleListener
import app.tasks3.HideAnimatorListener
import callbacks.ImageTouchListener
import callbacks.ImageLayoutListener
import app.tasks3.InsetsAndScrollListener
import app.tasks3.LikeClickListener
import app.tasks3.ThemeActionListener
import app.tasks3.ViewerActionListener
import callbacks.ViewerToggleListener

class LiteThemeViewer : AppCompatActivity() {

    /**
     * Empty when the extra is missing; onCreate shows the description view only when this is
     * non-empty.
     */
    var description = ""
    var themeName = ""
    /**
     * Also the source of the analytics name, the related-content search and the share link.
     */
    var homeUrl = ""
    var bottomSheet: FrameLayout? = null
    @JvmField var previewImage: ImageView? = null
    var coverBitmap: Bitmap? = null
    var iconBitmap: Bitmap? = null

    var headerView: View? = null
    var footerView: View? = null
    var toolbar: Toolbar? = null
    var openedFromDeepLink = false
    var lightStatusBar = false
    /**
     * When true, updateSystemBarIcons uses white for the navigation icon and never requests dark
     * status bar icons, whatever the theme color.
     */
    var whiteIcons = false
    var textColor = Color.WHITE
    /**
     * Overwritten by applyThemeColor with the theme color blended 20% toward white.
     */
    var tintColor = -12962494

    /**
     * When the bottom sheet is visible, the first back or finish only slides it 2900 px down over
     * 800 ms and returns. The screen itself closes only on a later call, once the sheet is no
     * longer visible.
     */
    override fun finish() {
        bottomSheet?.let { if (it.isVisible) {
            it.animate()
                .translationY(2900f)
                .setDuration(800)
                .setListener(HideAnimatorListener(it, 0))
            return } }

        // When opened from a link, leaving goes to NewDesign and clears the task, as DeepLinkClass
        // does.
        if (openedFromDeepLink) {
            val intent = Intent(this, NewDesign::class.java)
            startActivity(intent)
            finishAffinity()
        } else {
            super.finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lite_theme_viewer)

        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.root), InsetsAndScrollListener(this))

        // Q is API 29, so only devices on Android 10 or older get an explicit navigation bar
        // color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.dark)
        }

        val toolbarView = findViewById<Toolbar>(R.id.miui_toolbar)
        setSupportActionBar(toolbarView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarView.setNavigationOnClickListener(ViewerActionListener(this, 2))
        val colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, R.color.toolbarTint), PorterDuff.Mode.SRC_ATOP)
        toolbarView.navigationIcon?.colorFilter =colorFilter
        title = ""

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 7))

        headerView = findViewById(R.id.packageBox)
        footerView = findViewById(R.id.authorBox)
        toolbar = toolbarView
        // This must follow the assignment of headerView, because applyThemeColor returns without
        // recoloring anything while headerView is null.
        applyThemeColor(-12962494)

        // A missing preferences object counts as false.
        val hideIndigoBadge =  NewDesign.prefs?.getBoolean("indigorkezme",false) == true
        val indigo = findViewById<LinearLayout>(R.id.indigo)
        previewImage = findViewById<ImageView>(R.id.coverImage)
        val icon = findViewById<ImageView>(R.id.icon)
        arrayOf(previewImage, icon).forEach { it?.addOnLayoutChangeListener(ImageLayoutListener()) }
        val downloadButton = findViewById<Button>(R.id.download)
        val adBox = findViewById<FrameLayout>(R.id.adBox)
        val packageTitle = findViewById<TextView>(R.id.packageTitle)
        val packageDesc = findViewById<TextView>(R.id.packageDesc)
        adBox.setOnClickListener(null)

        val viewOnSheet = findViewById<TextView>(R.id.viewOnSheet)
        viewOnSheet.setOnTouchListener(TouchListener(viewOnSheet, 7))
        val viewBigImage = findViewById<ImageView>(R.id.viewBigImage)
        val openSheet = findViewById<View>(R.id.openSheet)
        openSheet.setOnTouchListener(AnimationTouchListener(13,this,openSheet))
        viewBigImage.setOnTouchListener(ImageTouchListener(this,viewBigImage,icon))

        // orEmpty turns missing extras into "", which is the value the checks below test for.
        themeName = intent.getStringExtra("lite_name").orEmpty()
        description = intent.getStringExtra("lite_desc").orEmpty()
        homeUrl = intent.getStringExtra("home").orEmpty()
        openedFromDeepLink = intent.getBooleanExtra("fromdeep", false)
        val hideLiteInfo = intent.getBooleanExtra("hide_lite_badge", false)
        val lockscreenUrl = intent.getStringExtra("lock").orEmpty()
        val isPremium = intent.getBooleanExtra("premium", false)

        val likeButton = findViewById<ImageView>(R.id.likeButton)
        // For "a/b/pic.jpg?w=1" the query is dropped to give "a/b/pic.jpg", and the name becomes
        // "pic.jpg".
        val cleanHomeUrl = homeUrl.substringBefore("?")
        var contentName = cleanHomeUrl.substringAfterLast("/").trim()
        var hasLiked = false
        val hasLockscreenImage = lockscreenUrl.isNotEmpty()
        // Liking needs both a name to key on and a lock image URL; otherwise the button is hidden
        // and gets no listener.
        if (contentName.isEmpty() || !hasLockscreenImage) {
            likeButton.isVisible = false
        } else {
            if (contentName.isNotEmpty()) {
                val likesJsonString = try {
                    NewDesign.prefs?.getString("likedLiteThemesJson", "{}") ?: "{}"
                } catch (e: Exception) { "{}" }

                // Stored text that cannot be parsed becomes an empty object, so the theme shows as
                // not liked instead of throwing.
                val likesObject = try {
                    JSONObject(likesJsonString)
                } catch (e: Exception) { JSONObject() }
                hasLiked = likesObject.has(contentName)
            }
            likeButton.setImageDrawable(ResourcesCompat.getDrawable(resources, if (hasLiked) R.drawable.like_filled else R.drawable.like_outline, null))
            likeButton.setOnClickListener(LikeClickListener(contentName, this, lockscreenUrl, isPremium, likeButton))
        }

        // This is the same name as contentName but not trimmed; it is logged as the viewed
        // content.
        val wallpaperName = homeUrl.substringBefore("?").substringAfterLast('/')
        val analyticsBundle = Bundle().apply { putString("content_lite", wallpaperName) }
        FirebaseAnalyticsHolder.getInstance().logEvent(analyticsBundle, "lite_themes_viewed")

        if (themeName != "") {
            packageTitle.isVisible = true
            // All dots are removed from the title, not only the ones at the end.
            packageTitle.text =themeName.replace(".", "")
        }
        if (description != "") {
            packageDesc.isVisible = true
            packageDesc.text = description
        }
        // The indigo block is hidden when there is no title, when the stored flag is set or when
        // the caller asked to hide the badge.
        if (themeName == "" || hideIndigoBadge || hideLiteInfo) {
            indigo.isVisible = false
        }

        // Shared by both image targets
        val tapCount = Ref.IntRef()
        // With allowHardware(false) the decoded bitmaps are not hardware bitmaps, so their pixels
        // can be read on the CPU.
        val homeRequest = ImageRequest.Builder(this)
            .data(homeUrl)
            .allowHardware(false)
            .target(ThemeImageListener(this, tapCount, adBox, hideLiteInfo, viewOnSheet))
            .build()
        val lockRequest = ImageRequest.Builder(this)
            .data(lockscreenUrl)
            .allowHardware(false)
            .target(ThemeDispatchListener(icon, this, tapCount, adBox, hideLiteInfo, viewOnSheet))
            .build()
        // Both requests run asynchronously, so either target may receive its image first.
        Coil.imageLoader(this).run {
            enqueue(homeRequest)
            enqueue(lockRequest)
        }

        val bannerButton = findViewById<Button>(R.id.bannerButton)
        bannerButton.setOnClickListener(FadeToggleListener(indigo, hideIndigoBadge, 0))
        viewOnSheet.setOnClickListener(FadeToggleListener(indigo, hideIndigoBadge, 1))

        val price = findViewById<TextView>(R.id.price)
        // Premium items start with a disabled "view" button and a visible price. ActionRunnable is
        // run when loadRewardedAd invokes its callback.
        if (isPremium) {
            downloadButton.text = resources.getString(R.string.view)
            downloadButton.isEnabled = false
            price.isVisible = true
            val onRewardedReady = ActionRunnable(18, downloadButton, this)
            AdManager.loadRewardedAd(this) { onRewardedReady() }
        } else {
            price.isVisible = false
        }

        // The touch listener on the download button is given the price view, not the button.
        downloadButton.setOnTouchListener(TouchListener(price, 8))
        downloadButton.setOnClickListener(ThemeActionListener(downloadButton,this,isPremium,0))

        findViewById<ImageButton>(R.id.shareButton).apply {
            setOnTouchListener(TouchListener(this, 9))
            setOnClickListener(ViewerActionListener(this@LiteThemeViewer, 0))
        }
        bottomSheet = findViewById<FrameLayout>(R.id.bottom_sheet)

        val expand = findViewById<ImageView>(R.id.expand)
        val collapse = findViewById<ImageView>(R.id.collapse)

        openSheet.setOnClickListener(ViewerToggleListener(this,expand,collapse,0))
        viewBigImage.setOnClickListener(ViewerToggleListener(this,expand,collapse,1))
        bottomSheet?.setOnClickListener(ViewerActionListener(this, 1))

        val relatedHeader = findViewById<TextView>(R.id.relatedHeader)
        val recyclerView = findViewById<RecyclerView>(R.id.related)
        recyclerView.isNestedScrollingEnabled = false

        // The title is stripped of the listed suffix strings and of "!", then split on spaces into
        // search words; an empty title yields a single empty word.
        val param = themeName.replace("ная", "").replace("ный", "").replace("ные", "").replace("!", "").split(" ")
        val liteThemes = ThemeCache.getLiteThemes(this)
        var poster = WallpaperUtils.findRelatedWallpapers("", param, homeUrl, liteThemes, 0)

        // Only the header depends on finding results; the list is made visible in both branches,
        // even when it is empty.
        if (poster.isNotEmpty()) {relatedHeader.isVisible = true}
        // An untitled theme gets a vertical WallpaperAdapter list. A titled one gets a
        // PosterAdapter grid whose span count comes from DisplayUtils.
        if (themeName == "") {
            relatedHeader.text = resources.getString(R.string.lite_related).substringAfter(" ")
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recyclerView.isVisible = true
            val adapter = WallpaperAdapter(this,poster,15,false)
            recyclerView.adapter = adapter
        } else {
            relatedHeader.text = resources.getString(R.string.lite_noTitle_related)
            recyclerView.layoutManager = GridLayoutManager(this, DisplayUtils.getSpanCount(this, 3, false))
            recyclerView.isVisible = true
            val adapter = PosterAdapter(12,this, poster)
            recyclerView.adapter = adapter
        }

        findViewById<NestedScrollView>(R.id.scroll).apply {
            // post defers the runnable until the scroll view has been attached and laid out.
            post(DispatchRunnable(this, 12))
            setOnScrollChangeListener(InsetsAndScrollListener(this@LiteThemeViewer))
        }
    }

    /**
     * The uri is attached as the shared image stream and may be null.
     */
    fun shareTheme(uri : Uri?) {
        val userRegion = NewDesign.prefs?.getString("userRegion","") ?: ""
        // Users whose stored region is "ru" get the "ru" host prefix; all others, including those
        // with no stored region, get "co".
        val url = if (userRegion == "ru") "ru" else "co"
        val wallfSiteUrl = "https://$url.contentportal.example/content/lite_"
        // For "x/photo-12-big.jpg" this gives "12-big.jpg" and then "12", so the link ends in
        // "lite_12". Without "photo-" or "-" the whole URL passes through, and the next line
        // reduces it to the file name without its extension.
        val photo = homeUrl.substringAfterLast("photo-").substringBeforeLast("-")
        val picturesId = photo.substringAfterLast("/").substringBeforeLast(".")
        val fullContentUrl = wallfSiteUrl + picturesId
        val getString = getString(R.string.share_text)
        val share = "$themeName - $getString $fullContentUrl"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/png"
        intent.putExtra(Intent.EXTRA_TEXT, share)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent,"Select"))
    }

    /**
     * Nothing is recolored when headerView is null, so calls made before onCreate assigns it have
     * no effect.
     */
    fun applyThemeColor(color: Int) {
        headerView?.run {
            // This is 32 dp converted to pixels for the outline; for example, a density of 2.75
            // gives 88 px.
            val dp32 = 32f * resources.displayMetrics.density
            background = AdUnitIdResolver.createRoundedDrawable(this@LiteThemeViewer, color, 32f, false)
            outlineProvider = RoundedOutlineProvider(dp32)
            clipToOutline = true
        } ?: return

        // Text and tint derive from the color, and the description keeps 217 of 255 alpha, which
        // is about 85% opacity.
        textColor = AdUnitIdResolver.textColorFor(color)
        tintColor = ColorUtils.blendARGB(color, Color.WHITE, 0.20f)
        findViewById<TextView>(R.id.packageTitle)?.setTextColor(textColor)
        findViewById<TextView>(R.id.packageDesc)?.setTextColor(ColorUtils.setAlphaComponent(textColor, 217))
        findViewById<TextView>(R.id.viewOnSheet)?.let { view ->
            view.setTextColor(textColor)
            TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(textColor))
        }

        // The computed value is applied at once through updateSystemBarIcons, which also retints
        // the toolbar icon with the new textColor.
        lightStatusBar = AdUnitIdResolver.isLightColor(color)
        updateSystemBarIcons()

        // The download button uses a darkened version of the color, with a text color chosen for
        // that darker shade.
        val buttonColor = AdUnitIdResolver.darkenColor(color)
        val buttonTextColor = AdUnitIdResolver.textColorFor(buttonColor)
        findViewById<Button?>(R.id.download)?.apply {
            background = AdUnitIdResolver.createRoundedBackground(this@LiteThemeViewer, buttonColor, 12)
            setTextColor(buttonTextColor)
        }
    }

    /**
     * The navigation icon is white when whiteIcons is set and textColor otherwise.
     */
    fun updateSystemBarIcons() {
        val icon = if (whiteIcons) Color.WHITE else textColor
        toolbar?.navigationIcon?.colorFilter =
            PorterDuffColorFilter(icon, PorterDuff.Mode.SRC_ATOP)

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // A true value asks for dark status bar icons, which happens only on a light theme
            // color while whiteIcons is off.
            isAppearanceLightStatusBars = lightStatusBar && !whiteIcons
        }
    }

    companion object {
        const val defaultMode = 0
    }
}
