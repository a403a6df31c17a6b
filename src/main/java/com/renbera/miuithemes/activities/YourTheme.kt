/*
 * Shows a theme detail screen built from the intent extras "tit", "longdesc" and "wall_type". It
 * also plays a scale animation on an image card. 500 ms after creation it shows one randomly
 * picked cached theme, chosen by manufacturer, in a single-item list. For wallpaper entries a top
 * card with a button is shown; showPreview swaps the list for a preview image loaded with Coil,
 * and onRewardedAdClosed reruns one of the two paths. The main-thread handler holds the delayed
 * callback, and onDestroy clears it so it cannot run after the activity is gone.
 */
package com.renbera.miuithemes.activities

import ad.net.AdPayloadHandler

import app.touch.TouchListener

import app.settings2.PaddingInsetsListener

import callbacks.ResultHandler

import colors.AdUnitIdResolver

import app.design.ActionClickListener

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import app.content.ClickHandler2
import app.content.YourThemeClickListener
import app.contentsync.ThemeCache
import app.content2.Blog
import app.feed.UserListAdapter
import app.main.WindowInsetsUtils
import app.tasks.DispatchTask

import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

import java.util.Random

class YourTheme : AppCompatActivity() {
    /**
     * Read from "wall_type"; decides whether the top card is shown and which path
     * onRewardedAdClosed takes.
     */
    var isWallpaper = false
    var wallpaperList: RecyclerView? = null
    var loadingBar: ProgressBar? = null
    var started = false
    var previewImage: ImageView? = null
    /**
     * starterLabel and starterView are both set to the same TextView in onCreate.
     */
    lateinit var starterLabel: TextView
    lateinit var starterView: TextView
    val handler = Handler(Looper.getMainLooper())
    var clickCount = DEFAULT_VALUE

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the activity result API requires.
     */
    @JvmField val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultHandler(this, 23)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_your_theme)
        enableEdgeToEdge()
        val w1 = window
        val wic = WindowCompat.getInsetsController(w1, w1.decorView)
        wic.isAppearanceLightStatusBars = false
        wic.isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val am = supportActionBar
        am?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(YourThemeClickListener(this, DEFAULT_VALUE))
        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimaryLight),
            PorterDuff.Mode.SRC_ATOP
        )
        val myDraw: Drawable? = toolbar.navigationIcon
        if (myDraw != null) {
            myDraw.colorFilter = colorFilter
        }
        WindowInsetsUtils.applyToolbarInset(this, toolbar)
        val adContainer = findViewById<View>(R.id.adcontainer)
        // The layout's bottom padding is read before the insets listener is attached and passed to
        // PaddingInsetsListener along with code 4.
        val paddingBottom = adContainer.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(
            adContainer,
            PaddingInsetsListener(paddingBottom, 4)
        )
        // Blank title so the toolbar shows no text; the name goes into nameTxt instead.
        title = ""
        loadingBar = findViewById(R.id.loading)
        wallpaperList = findViewById(R.id.wallpaper_tex_list)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        wallpaperList?.run {
            this.isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
        previewImage = findViewById(R.id.bannerAds)
        val nameTxt = findViewById<TextView>(R.id.name)
        val textT = findViewById<TextView>(R.id.text)
        val intent = intent
        // A missing extra yields null, which leaves the TextView empty.
        val name = intent.getStringExtra("tit")
        val description = intent.getStringExtra("longdesc")
        isWallpaper = intent.getBooleanExtra("wall_type", false)

        nameTxt.text = name
        textT.text = description

        val topCard = findViewById<ConstraintLayout>(R.id.topcard)
        val bottomCard = findViewById<View>(R.id.bottomcard)
        val imageCard =
            findViewById<View>(R.id.image_card)

        if (isWallpaper) {
            topCard.visibility = View.VISIBLE
            findViewById<Button>(R.id.button_texts).setOnClickListener(
                YourThemeClickListener(this, 1)
            )
        } else {
            topCard.visibility = View.GONE
        }

        // Grows the image card to 106% over 1200 ms, and DispatchTask runs once the animation
        // ends.
        imageCard.animate()
            .scaleX(1.06f)
            .scaleY(1.06f)
            .setDuration(1200L)
            .withEndAction(DispatchTask(this, imageCard, false, 16))
            .start()

        starterView = findViewById(R.id.disabled)
        starterLabel = starterView
        starterLabel.background = AdUnitIdResolver.roundedBackground(this, -12962494, 12)
        starterView.setOnClickListener(ClickHandler2(this, imageCard, bottomCard, 0))
        // If the activity is destroyed within 500 ms, onDestroy removes this pending callback
        // before it runs.
        handler.postDelayed(
            { fadeInWallpapers() }, 500L
        )
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun fadeInWallpapers() {
        // The first two manufacturer strings share one cache and the third has its own; any other
        // value, including null, falls to the else branch.
        val themesList = when (NewDesign.manufacturer) {
            "oppo", "realme" -> ThemeCache.getOppoThemes(this)
            "samsung" -> ThemeCache.getSamsungThemes(this)
            else -> ThemeCache.getMiuiThemes(this)
        }
        // With an empty cache the loading bar stays visible and the list is left unchanged.
        if (themesList.isNotEmpty()) {
            // nextInt(size) returns 0 to size minus 1, so with 5 themes the index is 0 to 4.
            val randomIndex = Random().nextInt(themesList.size)
            val randomItem = themesList[randomIndex]
            loadingBar?.visibility = View.GONE
            val adapter = UserListAdapter(this, arrayListOf(randomItem))
            wallpaperList?.adapter = adapter
            wallpaperList?.visibility = View.VISIBLE
            // Alpha is set to 0 before the animation runs to 1 over 250 ms, so the list fades in
            // instead of appearing at once.
            wallpaperList?.alpha = 0f
            wallpaperList?.animate()?.apply {
                alpha(1f)
                duration = 250
                start()
            }
        }
    }

    /**
     * Does nothing for an empty list; quality is only forwarded to AdPayloadHandler.
     */
    fun showPreview(quality: Int, wallpaperList: List<Blog>) {
        if (wallpaperList.isNotEmpty()) {
            this.wallpaperList?.visibility = View.GONE
            previewImage?.visibility = View.VISIBLE
            loadingBar?.visibility = View.VISIBLE
            val previewWall = wallpaperList[Random().nextInt(wallpaperList.size)].image
            // A URL without "/photo-" has "2780x2780" replaced with "300x300". A "/photo-" URL
            // loses its query and gets fixed parameters, so "a/photo-1?w=3000" becomes
            // "a/photo-1?q=50&w=860".
            val loadWall: String = when {
                !previewWall.contains("/photo-") -> previewWall.replace(
                    "2780x2780",
                    "300x300"
                )
                else -> "${previewWall.substringBefore("?")}?q=50&w=860"
            }
            val imgUserClicked = previewImage
            imgUserClicked?.let {
                Coil.imageLoader(it.context).enqueue(
                    ImageRequest.Builder(it.context)
                        .data(loadWall)
                        .target(it)
                        .allowHardware(false)
                        .listener(AdPayloadHandler(quality, this, wallpaperList))
                        .build()
                )
            }
            previewImage?.setOnTouchListener(
                TouchListener(this, 3)
            )
            // The click listener gets the full previewWall URL, not the reduced loadWall one.
            previewImage?.setOnClickListener(ActionClickListener(3, this, previewWall))
        }
    }

    /** After the rewarded ad of the generate button, the generation it held back runs. */
    fun onRewardedAdClosed() {
        // The wallpaper path reruns showPreview with quality 1 over all cached wallpapers;
        // otherwise a new random theme is faded in.
        if (isWallpaper) showPreview(1, ThemeCache.getWallpapers(this)) else fadeInWallpapers()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
