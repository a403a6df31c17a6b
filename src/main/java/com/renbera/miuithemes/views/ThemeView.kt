/*
 * Shows one theme, font or wallpaper entry passed in as JSON, and lets the user like it, share it,
 * or open it in a device store. onCreate decodes the entry into themeModel and picks a store mode
 * from markers in its desc text and from the fonts extra. It then builds the tag row, image
 * gallery and like state, and queues the image, banner and interstitial loads. Later handlers read
 * the fields fontsMode, themeModel, actionButton, statusText, previewImage and the two status-bar
 * flags, so those handlers depend on what onCreate stored. Likes live as JSON strings in
 * NewDesign.prefs, and shared images go through a cache file and a FileProvider URI.
 */
package com.renbera.miuithemes.views

import app.animation.ConfirmDialog
import app.actions.ActionRunnable
import app.ads.AdLoader
import colors.AdUnitIdResolver
import analytics.FirebaseAnalyticsHolder
import app.ads3.AdManager
import app.content.ClickHandler2
import app.content2.Blog
import app.content2.FontsItem
import app.design.ActionClickListener
import app.design.BackPressHandler
import app.feed.ThemeImageAdapter
import app.image.ImageRequestBuilder
import app.main.CustomTabsLauncher
import app.main.RoundedOutlineProvider
import app.main.WallpaperUtils
import themedetail.AppBarOffsetListener
import themedetail.DismissCheckListener
import app.tasks3.ThemeClickListener
import app.tasks3.ThemeSectionsLauncher
import app.util.MiscUtils
import ads.events2.AdEventDispatcher
import text.HorizontalThemeAdapter
import coil.Coil
import io.bidmachine.t0_2

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.ironsource.Th
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.adscenter.NativeBannerView

import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * The fields are public vars, so any object handed this activity, such as the listeners built in
 * onCreate, can reach them.
 */
class ThemeView : AppCompatActivity() {
    /**
     * Null until onCreate looks it up; every use goes through a safe call, so a layout without
     * this view just skips those steps.
     */
    var actionButton: Button? = null
    var statusText: TextView? = null
    /**
     * Read from the "fonts" extra. When true, the entry takes the second-store path in onCreate,
     * openThemeInStore and shareThemeIntent, and likes go to the liked-fonts store instead of
     * likedThemesJson.
     */
    var fontsMode: Boolean = false
    /**
     * Read from the "fromdeep" extra; it changes what finish does.
     */
    var fromDeepLink: Boolean = false
    /**
     * Not assigned anywhere in this class. The rating dialog and shareThemeImage use it only when
     * it is non-null, and shareThemeImage casts it to BitmapDrawable.
     */
    var previewImage: Drawable? = null
    /**
     * Set by applyThemeColor from the card color and combined with forceDarkStatusBar in
     * updateStatusBarAppearance.
     */
    var lightBackground: Boolean = false
    /**
     * When true, the light-status-bar appearance stays off whatever lightBackground says.
     */
    var forceDarkStatusBar: Boolean = false
    val manufacturer: String = Build.MANUFACTURER.lowercase(Locale.ROOT)

    override fun finish() {
        // Starts NewDesign first, then finishAffinity closes this activity and the ones below it
        // in the task with the same affinity. The new NewDesign sits above and survives, and the
        // early return skips super.finish because this activity is already finishing.
        if (this.fromDeepLink) {
            startActivity(
                Intent(this, NewDesign::class.java)
            )
            finishAffinity()
            return
        }
        super.finish()
    }

    /**
     * Starts as an empty Blog and is replaced in onCreate from the themeDataJson extra; the store,
     * share and like logic all branch on its desc text.
     */
    var themeModel: Blog = Blog()

    /**
     * Filled once in onCreate with the lowercased title, then color, the category extra and design
     * when each is non-empty. For example, title "Dark Sky", color "blue", no category and design
     * "" give ["dark sky", "blue"].
     */
    val tagList: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_scroll_list)

        // Включаем edge-to-edge режим
        enableEdgeToEdge()

        val controller =
            WindowCompat.getInsetsController(this.window, this.window.decorView)
        // Both bars start in dark-icon mode; applyThemeColor later recomputes only the status bar,
        // so the navigation bar keeps this setting.
        controller.setAppearanceLightStatusBars(false)
        controller.setAppearanceLightNavigationBars(false)
        // Регистрируем listener для применения отступов
        val mainLayout = findViewById<View>(R.id.mainLayout)
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, Th(this, 29))

        // До Android 10 включительно задаём цвет панели навигации
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.setNavigationBarColor(
                ContextCompat.getColor(
                    this,
                    R.color.darkThemeColor
                )
            )
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.setNavigationOnClickListener(ThemeClickListener(this, 1))
        // The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
        // activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 8))
        // Меняем цвет иконки
        val filter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.MainBackground),
            PorterDuff.Mode.SRC_ATOP
        )
        // The toolbar can have no navigation icon, so the tint is applied only when one exists;
        // SRC_ATOP keeps the icon's shape and replaces its color.
        val navIcon = toolbar.getNavigationIcon()
        if (navIcon != null) {
            navIcon.setColorFilter(filter)
        }

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        val collapsingToolbarLayout =
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        collapsingToolbarLayout.setTitleEnabled(true)
        val dummyLayout = findViewById<ConstraintLayout>(R.id.dummyLayout)
        // Passing null still marks the view clickable, so it takes taps instead of letting them
        // reach views behind it.
        dummyLayout.setOnClickListener(null)


        val themeTitle = findViewById<TextView>(R.id.theme_title)
        val logoImageView = findViewById<ImageView>(R.id.logoImageView)
        val likeButton = findViewById<ImageView>(R.id.likeButton)
        val shareContainer = findViewById<View>(R.id.shareContainer)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        this.actionButton = findViewById<Button?>(R.id.actionButton)

        // 1. Извлечение данных из Intent
        val themeDataJson = intent.getStringExtra("themeDataJson")
        val gson = Gson()
        // Every later step of onCreate reads themeModel, so this decode has to come before them.
        this.themeModel = gson.fromJson(themeDataJson, Blog::class.java)
        this.fromDeepLink = intent.getBooleanExtra("fromdeep", false)
        this.fontsMode = intent.getBooleanExtra("fonts", false)

        // 2. Установка текста и состояния в зависимости от режима
        this.statusText = findViewById<TextView?>(R.id.status_text)
        var storeStatus: String = ""
        val fontsType = findViewById<TextView>(R.id.fonts)
        val btnFontsStore = findViewById<TextView>(R.id.fontsStore)
        btnFontsStore.setOnClickListener(ThemeClickListener(this, 2))
        // The second store's marker, or fonts mode, takes this branch and the third store's marker
        // takes the next one; anything else is a plain theme. storeStatus ends up as one of two
        // markers or empty and is passed to ThemeImageAdapter below.
        if (this.themeModel.desc.contains("actimg.heytapimg", false) || this.fontsMode) {
            storeStatus = "oppo"
            if (this.fontsMode) {
                this.statusText?.setText(resources.getString(R.string.fontsWindow))
            } else {
                this.statusText?.setText(resources.getString(R.string.wallpaper_window))
            }

            fontsType.setVisibility(View.VISIBLE)
            btnFontsStore.setVisibility(View.VISIBLE)
        } else if (this.themeModel.desc.contains("apps.samsung", false)) {
            this.statusText?.setText(this.resources.getString(R.string.wallpaper_window_samsung))

            val badge = findViewById<ImageView>(R.id.galaxy_badge)

            // With no stored region, or no prefs at all, the empty string falls through to the
            // non-"ru" host.
            val countryCode: String = NewDesign.prefs?.getString("userRegion", "") ?: ""

            val domain = if (countryCode == "ru") "ru" else "co"
            badge.setScaleType(ImageView.ScaleType.CENTER_CROP)
            val photoUrl = "https://$domain.catalog.example/android_app/app_content/gala_badge.webp"
            val imageLoader = Coil.imageLoader(badge.getContext())
            val imageRequestBuilder = ImageRequestBuilder(badge.getContext())
            imageRequestBuilder.url = photoUrl
            imageRequestBuilder.into(badge)


            imageRequestBuilder.listener = t0_2(badge, 20)

            val imageRequest = imageRequestBuilder.build()
            imageLoader.enqueue(imageRequest)
            // The badge image loads on every device, but only an exact manufacturer match makes it
            // tappable.
            if (manufacturer == "samsung") badge.setOnClickListener(ThemeClickListener(this, 3))
            storeStatus = "sam"
        } else {
            this.statusText?.setText(resources.getString(R.string.theme_window))
        }

        // 3. Формирование списка тегов
        tagList.add((themeModel.title.lowercase(Locale.ROOT)))
        // The !(length <= 0) tests here and below just mean non-empty.
        if (!(themeModel.color.length <= 0)) tagList.add(themeModel.color)

        // Проверка категории из Intent extra
        val categoryFromExtra = intent.getStringExtra("category")
        if (categoryFromExtra != null && !categoryFromExtra.isEmpty()) {
            tagList.add(categoryFromExtra)
        }
        if (!(themeModel.design.length <= 0)) tagList.add(themeModel.design)
        val tagLayout = findViewById<LinearLayout>(R.id.theme_tags)

        // The design tag is a centered white label with its icon above. Its left padding is 0 and
        // the other sides get 8 dp, so at density 2.75 each of those is 22 px.
        if (!(themeModel.design.length <= 0)) {
            val tv1 = TextView(this)
            tv1.id = View.generateViewId()
            tv1.setText(themeModel.design)
            tv1.setTextColor(Color.WHITE)
            tv1.setTextSize(16.0f)
            tv1.gravity = Gravity.CENTER
            tv1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            tv1.setVisibility(View.VISIBLE)

            tv1.setPadding(DEFAULT_VALUE, dpToPx(8), dpToPx(8), dpToPx(8))
            val drawable =
                ContextCompat.getDrawable(tv1.getContext(), R.drawable.check_theme_2_svg)
            tv1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            tv1.setCompoundDrawableTintList(
                ColorStateList.valueOf(
                    Color.parseColor(
                        "#D9FFFFFF"
                    )
                )
            )

            // Uniform auto-size exists only from API 26, so older devices keep the fixed 16 sp
            // size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tv1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            tagLayout.addView(tv1)
        }
        // When the design tag is already shown, a 1 dp by 31 dp divider goes between the two and
        // the size label gets 8 dp of left padding. On its own, the size label gets 0.
        if (!(themeModel.themeSize.length <= 0)) {
            var margin = DEFAULT_VALUE
            if (!(themeModel.design.length <= 0)) {
                margin = 8


                // Создаем View
                val divider = View(this)
                divider.setId(View.generateViewId())

                // Задаем параметры View
                val layoutParams = LinearLayout.LayoutParams(dpToPx(1), dpToPx(31))
                divider.setLayoutParams(layoutParams)
                divider.setPadding(dpToPx(10), DEFAULT_VALUE, dpToPx(10), DEFAULT_VALUE)
                divider.setBackgroundColor(Color.parseColor("#26FFFFFF"))
                tagLayout.addView(divider)
            }

            val tv = TextView(this)
            tv.id = View.generateViewId()

            // themeSize is shown as stored with " MB" appended, so "12.5" becomes "12.5 MB".
            tv.setText(themeModel.themeSize + " MB")
            tv.setTextColor(Color.WHITE)
            tv.setTextSize(16.0f)
            tv.gravity = Gravity.CENTER
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            tv.setVisibility(View.VISIBLE)

            tv.setPadding(dpToPx(margin), dpToPx(8), DEFAULT_VALUE, dpToPx(8))
            val drawable2 =
                ContextCompat.getDrawable(tv.getContext(), R.drawable.size_svg2)
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null)
            tv.setCompoundDrawableTintList(
                ColorStateList.valueOf(
                    Color.parseColor(
                        "#D9FFFFFF"
                    )
                )
            )

            tagLayout.addView(tv)
        }


        val recyclerAd = findViewById<NativeBannerView>(R.id.banner_container)
        // The native banner is requested right away, before the gallery and the rest of the screen
        // are built.
        AdLoader.loadNativeBanner(this, null, recyclerAd)

        // 4. Установка заголовка и построение списка изображений
        themeTitle.setText(themeModel.title)
        collapsingToolbarLayout.setTitle(themeModel.title)

        // Подготовка URL для галереи
        val imageUrls: ArrayList<String> = ArrayList<String>()
        // The main image is always first, even when empty. The four extra images follow in order
        // and are skipped when empty, so img1 and img3 set give [image, img1, img3].
        imageUrls.add(themeModel.image) // Основная картинка
        if (!(themeModel.img1.length <= 0)) imageUrls.add(themeModel.img1)
        if (!(themeModel.img2.length <= 0)) imageUrls.add(themeModel.img2)
        if (!(themeModel.img3.length <= 0)) imageUrls.add(themeModel.img3)
        if (!(themeModel.img4.length <= 0)) imageUrls.add(themeModel.img4)


        val themeCard = findViewById<View>(R.id.themeCard)
        // The card starts with a fixed color, and applyThemeColor derives the button, progress,
        // text and status-bar colors from that same value.
        applyThemeColor(themeCard, -12962494)
        // The logo URL is the main image URL with two substrings replaced; if neither occurs, the
        // URL is used unchanged. For example, ".../w242_h1440.webp" becomes ".../w120_h480.webp".
        var logoUrl = themeModel.image.replace("w242", "w120", false)
        logoUrl = logoUrl.replace("h1440.webp", "h480.webp", false)

        val imageLoaderbg = Coil.imageLoader(logoImageView.getContext())
        val imageRequestBuilderbg = ImageRequestBuilder(logoImageView.getContext())
        imageRequestBuilderbg.url = logoUrl
        imageRequestBuilderbg.into(logoImageView)

        // The placeholder shows while loading and the loaded drawable on failure; the listener
        // receives this activity and the card.
        imageRequestBuilderbg.placeholder(R.drawable.placeholder)
            imageRequestBuilderbg.error(R.drawable.loaded)
            imageRequestBuilderbg.listener =
               AdEventDispatcher(
                    22,
                    this,
                    themeCard
                )

            val imageRequest = imageRequestBuilderbg.build()
            imageLoaderbg.enqueue(imageRequest)


    // The gallery scrolls horizontally in normal order, with no reverse layout.
    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    // 2. Получаем ссылку на RecyclerView
    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

// 5. Установка менеджера компоновки и адаптера
    recyclerView.setLayoutManager(layoutManager)
    // Адаптер для RecyclerView (ThemeImageAdapter)
    val imageAdapter: ThemeImageAdapter? =
        ThemeImageAdapter(this, imageUrls, storeStatus, this)
    recyclerView.setAdapter(imageAdapter)

    // 6. Логика лайков
    val themeIdToLike = themeModel.desc.substringAfterLast("/", themeModel.desc)
    // Passing false only reflects the stored like state on the button and changes nothing.
    updateLikeButton(likeButton, themeIdToLike, false)
    likeButton.setOnClickListener(
        ClickHandler2(
            this,
            likeButton,
            themeIdToLike,
            8
        )
    )
    com.bumptech.glide.e.h(true, likeButton, shareContainer)
    shareContainer.setOnClickListener(ThemeClickListener(this, 4))

    // --- Логика кнопки действия (actionButton) ---
    val xiaomiVisible = manufacturer.contains("xiaomi", true)
    val samsungVisible = manufacturer.contains("samsung", true)
    val oppoVisible = manufacturer.contains("oppo", true)

    // Проверяем, подходит ли тема к магазину этого устройства
    val condition1 = themeModel.desc.contains("zhuti.xia", false) && xiaomiVisible
    val condition2 = themeModel.desc.contains("apps.samsung", false) && samsungVisible
    val condition3 = themeModel.desc.contains("actimg.heytapimg", false) && oppoVisible
    val condition4 = this.fontsMode

    // Only an entry that matches none of the device's stores and is not a font switches the button
    // to the apply_theme text; otherwise the layout's text stays.
    if (!condition1 && !condition2 && !condition3 && !condition4) {
        // Показываем другой текст, если ни одно условие не совпало
        actionButton?.setText(resources.getString(R.string.apply_theme))
    }

    val onInterstitialReady = ActionRunnable(19, progressBar, this)
    // The interstitial load gets a plain lambda that runs the ActionRunnable built with the
    // progress bar.
    AdManager.loadInterstitialAd(this) { onInterstitialReady() }
    // Обработчик нажатия
    actionButton?.setOnClickListener(ThemeClickListener(this, 0))


    val recyclerSection = findViewById<RecyclerView>(R.id.recyclerSection)

    val layoutManagerSection = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    recyclerSection.setLayoutManager(layoutManagerSection)

    // The coroutine is tied to this activity's lifecycle and is cancelled when the activity is
    // destroyed.
    this.lifecycleScope.launch {
        ThemeSectionsLauncher(this@ThemeView, recyclerSection)
    }
    // The call runs only when the shared flag was already set before this creation; the flag is
    // then set so later creations see it.
    if (NewDesign.adLoaded) com.bumptech.glide.c_2.z(this)
    NewDesign.adLoaded = true

}

/**
 * Returning true makes the search menu appear in the action bar.
 */
override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.search_menu, menu)

    return true
}

override fun onDestroy() {
    super.onDestroy()
    // Clears the shared ad references held by AdManager when this screen goes away.
    AdManager.setInterstitialAd(null)
    AdManager.nativeAd = null
}


override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val itemId = item.getItemId()


    // Only the search item is handled here; every other item, including home, goes to the
    // superclass.
    if (itemId == R.id.action_search) {
        startActivity(
            Intent(
                this,
                SearchTheme::class.java
            )
        )
        return true
    } else {
        return super.onOptionsItemSelected(item)
    }
}


override fun onResume() {
    super.onResume()

    // Shows the chooser dialog on resume once NewDesign.startupDone is true. openThemeInStore sets
    // that flag after sending the user to a store.
    if (NewDesign.startupDone) {
        val currentTime = System.currentTimeMillis()
        // A missing key or missing prefs reads as 0, so the first check always passes.
        val lastTime: Long = NewDesign.prefs?.getLong("last_rate_two_min_themes", 0L) ?: 0L
        // 90 * 1000 is 90,000 ms, so the dialog appears at most once per 90 seconds. For example,
        // last shown at 1,000,000 and now 1,095,000 gives 95,000 > 90,000, so it shows.
        if (currentTime - lastTime > (90 * 1000)) {
            // The time is stored before the dialog is built. With null prefs nothing is stored, so
            // every resume that passes the startup check shows the dialog.
            val prefs = NewDesign.prefs
            if (prefs != null) {
                val editor = prefs.edit()
                editor.putLong("last_rate_two_min_themes", currentTime)
                editor.apply()
            }
            val dialog = ConfirmDialog(this)
            val dialogView = this.getLayoutInflater().inflate(R.layout.dialog_chooser, null)

            val btnChoose = dialogView.findViewById<Button>(R.id.choose_button)
            val checkbox = dialogView.findViewById<CheckBox>(R.id.remindLaterCheckBox)
            val thumbnailIcon = dialogView.findViewById<ImageView>(R.id.thumbnailIcon)

            dialog.setContentView(dialogView)

            // Without a preview image, the layout's default thumbnail stays.
            if (previewImage != null) {
                thumbnailIcon.setImageDrawable(previewImage)
            }

            btnChoose.setOnClickListener(ActionClickListener(23, this, dialog))
            dialog.setOnDismissListener(DismissCheckListener(checkbox, 0))

            if (!dialog.isShowing()) dialog.show()
        }
    }
}

/**
 * Styles the header card and everything drawn on it from one color. The background and outline
 * share the same 32 dp radius, lightBackground and the status bar follow the color's brightness,
 * and the button, progress bar and texts get colors derived from it.
 */
fun applyThemeColor(card: View, parsedColor: Int) {
    // 1) Фон с закруглёнными углами
    val background: Drawable? =
        AdUnitIdResolver.createRoundedDrawable(this, parsedColor, 32.0f, false)
    card.setBackground(background)

    // 2) Outline (чтобы обрезка совпадала с фоном, и тень вела себя корректно)
    val cornerRadiusPx = getResources().getDisplayMetrics().density * 32f
    card.setOutlineProvider(RoundedOutlineProvider(cornerRadiusPx))
    // Clipping to the outline keeps child content and the shadow inside the rounded corners.
    card.setClipToOutline(true)

    // 3) Определяем яркость и обновляем статус-бар
    lightBackground = AdUnitIdResolver.isLightColor(parsedColor)
    updateStatusBarAppearance()

    // 4) Кнопка
    val btnColor: Int = AdUnitIdResolver.darkenColor(parsedColor)
    val btnTextColor: Int = AdUnitIdResolver.textColorFor(btnColor)
    actionButton?.setBackground(AdUnitIdResolver.createRoundedBackground(this, btnColor, 12))
    actionButton?.setTextColor(btnTextColor)

    // 5) ProgressBar — берём реальную ссылку из layout
    val progressBar: ProgressBar? = findViewById<ProgressBar?>(R.id.progressBar)
    if (progressBar != null) {
        progressBar.setBackground(AdUnitIdResolver.createRoundedBackground(this, btnColor, 4))
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(btnTextColor))
    }

    // 6) Текстовые элементы — читаемый цвет
    val textColor: Int = AdUnitIdResolver.textColorFor(parsedColor)

    val headTitle = findViewById<TextView?>(R.id.theme_title)
    if (headTitle != null) headTitle.setTextColor(textColor)

    // 230 out of 255 is about 90% opacity, which keeps the status and secondary texts slightly
    // dimmer than the title.
    val secondaryTextColor: Int = ColorUtils.setAlphaComponent(textColor, 230)
    val statusText = findViewById<TextView?>(R.id.status_text)
    if (statusText != null) statusText.setTextColor(secondaryTextColor)

    // TextView с compound drawables — красим и текст, и иконку
    val secondaryView = findViewById<TextView?>(R.id.secondary_text)
    if (secondaryView != null) {
        secondaryView.setTextColor(secondaryTextColor)
        TextViewCompat.setCompoundDrawableTintList(
            secondaryView,
            ColorStateList.valueOf(secondaryTextColor)
        )
    }

    val shareIcon = findViewById<ImageView?>(R.id.shareIcon)
    if (shareIcon != null) shareIcon.setColorFilter(textColor)
}

fun updateStatusBarAppearance() {
    val decorCtrl: WindowInsetsControllerCompat =
        WindowCompat.getInsetsController(window, window.getDecorView())
    // Light appearance, meaning dark icons, is on only for a light card with no forced dark bar;
    // each other combination gives light icons.
    decorCtrl.setAppearanceLightStatusBars(lightBackground && !forceDarkStatusBar)
}

/**
 * Reads whether the entry is liked and, when fromClick is true, flips that state, saves it and
 * updates the icon. Fonts are keyed by masterId in the liked-fonts JSON, and themes by
 * themeIdToLike in likedThemesJson. Without a click, only a liked state changes the icon.
 */
fun updateLikeButton(likeButton: ImageView, themeIdToLike: String, fromClick: Boolean) {
    var fontsItem: FontsItem? = null
    var masterId: Int? = null
    // masterId is parsed only in fonts mode, so outside it fontsItem stays null and the fonts
    // branches below do nothing.
    if (this.fontsMode) masterId =
        HorizontalThemeAdapter.parseMasterId(themeModel.desc)
    if (masterId != null) {
        val allUrls: MutableList<Any> = ArrayList<Any>()
        // Non-empty URLs are collected in the order image, img2, img1, img3, img4, which differs
        // from the gallery order in onCreate.
        for (url in listOf<String>(
            themeModel.image, themeModel.img2,
            themeModel.img1, themeModel.img3, themeModel.img4
        )) {
            if (url.length > 0) allUrls.add(url)
        }
        // A missing extra gives a font size of 0.
        val fontFileSize = intent.getIntExtra("font_file_size", 0)
        fontsItem = FontsItem(
            fontFileSize, masterId, themeModel.title,
            allUrls, 0
        )
    }
    // Font likes are looked up by masterId in the liked-fonts JSON. Theme likes count as present
    // when the id is a key of the stored JSON.
    val isLiked = if (this.fontsMode) {
        if (fontsItem != null) {
            // This runs each time, before the liked-fonts JSON is read.
            MiscUtils.migrateLikedFonts()
            val likedFonts = MiscUtils.getLikedFontsJson()
            likedFonts.has(fontsItem.masterId.toString())
        } else false
    } else {
        // A missing pref or missing prefs reads as "{}", so nothing counts as liked.
        val likedThemesJson: String = NewDesign.prefs?.getString("likedThemesJson", "{}") ?: "{}"
        JSONObject(likedThemesJson).has(themeIdToLike)
    }

    // A click on a liked entry removes it and shows the plain icon; a click on an unliked one
    // saves it, logs the like, and shows the filled icon with the pop animation.
    if (fromClick) {
        if (isLiked) {
            if (this.fontsMode) {
                if (fontsItem != null) MiscUtils.updateLikedFont(fontsItem, false)
            } else {
                saveLikedTheme(themeIdToLike, false)
            }
            likeButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.like, null))
        } else {
            if (this.fontsMode) {
                if (fontsItem != null) {
                    MiscUtils.updateLikedFont(fontsItem, true)
                    val analytics = FirebaseAnalyticsHolder.getInstance()
                    val bundle = Bundle()
                    bundle.putString("font_id", fontsItem.masterId.toString())
                    analytics.a(bundle, "liked_fonts")
                }
            } else {
                saveLikedTheme(themeIdToLike, true)
            }
            likeButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.liked, null))
            // Cancelling first lets a quick second tap restart the pop from 0.7 scale instead of
            // mixing with a running animation; the overshoot makes it briefly grow past 1 before
            // settling.
            likeButton.animate().cancel()
            likeButton.setScaleX(0.7f)
            likeButton.setScaleY(0.7f)
            likeButton.animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(380)
                .setInterpolator(OvershootInterpolator(2.5f))
                .start()
        }
    } else {
        // An unliked entry keeps whatever drawable the layout gave the button.
        if (isLiked) {
            likeButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.liked, null))
        }
    }
}

/**
 * Reads likedThemesJson, then adds or removes one entry and writes the whole JSON back. A like
 * stores eleven Blog fields under themeId, replacing any older entry with the same key. Unliking a
 * key that is not present leaves the JSON unchanged.
 */
fun saveLikedTheme(themeId: String, liked: Boolean) {
    val json: String = NewDesign.prefs?.getString("likedThemesJson", "{}") ?: "{}"
    val likedThemes = JSONObject(json)

    if (liked) {
        val blogForJson: Blog = this.themeModel
        val themeInfoToSave = JSONObject()
        themeInfoToSave.put("title", blogForJson.title)
        themeInfoToSave.put("desc", blogForJson.desc)
        themeInfoToSave.put("image", blogForJson.image)
        themeInfoToSave.put("img2", blogForJson.img2)
        themeInfoToSave.put("color", blogForJson.color)
        themeInfoToSave.put("design", blogForJson.design)
        themeInfoToSave.put("img1", blogForJson.img1)
        themeInfoToSave.put("img3", blogForJson.img3)
        themeInfoToSave.put("img4", blogForJson.img4)
        themeInfoToSave.put("themeSize", blogForJson.themeSize)
        themeInfoToSave.put("category", blogForJson.category)
        likedThemes.put(themeId, themeInfoToSave)
        // The logged id uses the same after-last-slash rule as themeIdToLike in onCreate.
        val id = themeModel.desc.substringAfterLast('/', themeModel.desc)
        val bundle = Bundle()
        bundle.putString("themes_id", id)
        FirebaseAnalyticsHolder.getInstance().a(bundle, "liked_themes")
    } else {
        if (likedThemes.has(themeId)) {
            likedThemes.remove(themeId)
        }
    }
    val prefs = NewDesign.prefs
    // With null prefs nothing is written, so the change lasts only until the next read.
    if (prefs != null) {
        val editor = prefs.edit()
        editor.putString("likedThemesJson", likedThemes.toString())
        editor.apply()
    }

       }

/**
 * Opens the entry in the store that matches its desc marker, but only on a matching manufacturer;
 * each other case opens NoThatDevice. A word in openControlTheme turns off a store's branch, and
 * "samNoDirect" sends the third store to a browser tab. A successful open sets
 * NewDesign.startupDone, which lets onResume show the chooser dialog later.
 */
fun openThemeInStore() {

    // Re-enables the action button at the start of every open attempt, whichever branch follows.
    this.actionButton?.setEnabled(true)

    val intent = Intent(Intent.ACTION_VIEW)

    // Получение значения из Prefs (если prefs определен)
    val openRedundancy: String = NewDesign.prefs?.getString("openControlTheme", "") ?: ""


    // Manufacturer checks here are exact matches against lowercased names, so a value like "xiaomi
    // inc" does not match.
    if (this.themeModel.desc.contains("zhuti.xiaomi", false) && !openRedundancy.contains("xiaomi", false)
    ) {
        if ((manufacturer == "xiaomi") || (manufacturer == "redmi") || (manufacturer == "poco") || (manufacturer == "pocophone")) {
            try {
                intent.setData(Uri.parse(this.themeModel.desc))
                startActivity(intent)
                // The flag is read from no_share_auto, which defaults to true, and onResume uses
                // it to allow the dialog.
                NewDesign.startupDone = NewDesign.prefs?.getBoolean("no_share_auto", true) ?: true
                return
            } catch (e2: Exception) {
                // Не удалось открыть магазин — показываем экран с подсказкой
                val helpIntent = Intent(this, NoThatDevice::class.java)
                helpIntent.putExtra("help_text", true)
                startActivity(helpIntent)
                return
            }
        } else {
            startActivity(Intent(this, NoThatDevice::class.java))
            return
        }
    } else if (!openRedundancy.contains("oppo", false) && (this.themeModel.desc.contains("actimg.heytapimg", false) || this.fontsMode)
    ) {
        if ((manufacturer == "oppo") || (manufacturer == "realme")) {
            try {
                var up: String = this.themeModel.desc
                if (!this.fontsMode) {
                    // Keeps the text after "?masterId=", whose 10 characters the offset skips, so
                    // ".../x?masterId=123" gives "123". In fonts mode the whole desc is used as
                    // the id.
                    up = up.substring(up.indexOf("?masterId=") + 10)
                }
                intent.setData(Uri.parse("oaps://theme/detail?from=h5&rtp=theme&id=$up"))
                startActivity(intent)
                NewDesign.startupDone = NewDesign.prefs?.getBoolean("no_share_auto", true) ?: true
                return
            } catch (e2: Exception) {
                val helpIntent = Intent(this, NoThatDevice::class.java)
                helpIntent.putExtra("help_text", true)
                startActivity(helpIntent)
                return
            }
        } else {
            startActivity(Intent(this, NoThatDevice::class.java))
            return
        }
    } else if (openRedundancy.contains("samsung", false) || !this.themeModel.desc.contains("apps.samsung", false)
    ) {
        startActivity(Intent(this, NoThatDevice::class.java))
        return
    } else if ((manufacturer == "samsung")) {
            if (openRedundancy.contains("samNoDirect", false)) {
               CustomTabsLauncher.openUrl(this, themeModel.desc)
            } else {
                try {
                    val storeIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(themeModel.desc)
                    )
                    // Pinning the package means only that store app can take the link; if it is
                    // missing, startActivity throws and the catch opens a browser tab instead.
                    storeIntent.setPackage("com.samsung.android.themestore")
                    startActivity(storeIntent)
                } catch (e: Exception) {
                    CustomTabsLauncher.openUrl(this, themeModel.desc)
                }
            }
            // Set on both the tab path and the store path, unlike the other branches, which set it
            // only on success.
            NewDesign.startupDone = NewDesign.prefs?.getBoolean("no_share_auto", true) ?: true
        } else {
            startActivity(Intent(this, NoThatDevice::class.java))
        }
    }

    /**
     * Builds a watermarked copy of the preview image, writes it as a JPEG into the cache, and
     * shares it through shareThemeIntent. It does nothing when there is no preview image. An
     * IOException while writing ends the method without sharing.
     */
    fun shareThemeImage() {
        if (previewImage != null) {
            val image: Bitmap = (previewImage as BitmapDrawable).getBitmap()
            var watermark = BitmapFactory.decodeResource(resources, R.drawable.themes)

            // The watermark is scaled to 0.4 before drawing, and drawWatermark gets the text and a
            // 0.8 factor.
            watermark = WallpaperUtils.scaleBitmap(watermark, 0.4f) // Масштабируем
            val displayWatermark = resources.getString(R.string.displayWatermark)


            val result =
                WallpaperUtils.drawWatermark(image, watermark, displayWatermark, 0.8f)


            val cachePath = cacheDir
            val dir = File(cachePath, "images") // Папка images

            try {
                dir.mkdirs() // Создаем папку, если ее нет
                // The file name never changes, so each share overwrites the previous image.
                val imageFile = File(dir, "shared_image.jpg") // Имя файла


                // use closes the stream even if compress throws; quality 90 is on JPEG's 0–100
                // scale.
                FileOutputStream(imageFile).use { out ->
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    out.flush()
                }

                // Генерируем Uri для FileProvider
                val contentUri = FileProvider.getUriForFile(
                    this,
                    "com.renbera.fileprovider",
                    imageFile
                )

                shareThemeIntent(contentUri)
            } catch (e: IOException) {
            }
        }
    }

/**
 * Builds the share text from the title, the status text and a store link, and sends it with the
 * image URI through the system chooser.
 */
fun shareThemeIntent(contentUri: Uri) {
    // Формирование URL магазина
    var shareString: String = ""

    val countryCode: String = NewDesign.prefs?.getString("userRegion", "") ?: ""

    val domain = if (countryCode == "ru") "ru" else "co"

    // For the first store, the link id is the part after the last "/" and before "-", e.g.
    // ".../abc-123" gives "abc". The second uses the text after the last "masterId=", up to any
    // "&". The third uses the text after the last ".", and only on a matching manufacturer. Any
    // other case gets the generic app link.
    if (this.themeModel.desc.contains("zhuti.xiaomi", false)
    ) {
        // Xiaomi
        shareString = "https://$domain.catalog.example/content/mit_" +
                this.themeModel.desc.substringAfterLast("/", themeModel.desc).substringBefore("-")
    } else if (this.themeModel.desc.contains("actimg.heytapimg", false) || this.fontsMode
    ) {
        // OPPO

        shareString = "https://$domain.catalog.example/content/opt_" + this.themeModel.desc.substringAfterLast("masterId=", this.themeModel.desc).substringBefore('&')
    } else if (this.themeModel.desc.contains("apps.samsung", false) && manufacturer == "samsung"
    ) {
        // Samsung
        shareString = "https://$domain.catalog.example/content/gat_" + this.themeModel.desc.substringAfterLast(".", themeModel.desc)
    } else {

        shareString = "https://play.google.com/store/apps/details?id=com.example.app"
    }
    // 3. Формирование текста
    val shareText = StringBuilder()
        .append(themeModel.title)
        .append(" - ")
        .append(statusText?.getText()).append(".\n")
        .append(resources.getString(R.string.isMore))
        .append(" ")
        .append(shareString)
        .toString()

    // 4. Создание Intent и запуск "Выбора"
    val intentShare = Intent(Intent.ACTION_SEND)
    intentShare.setType("image/jpeg")
    intentShare.putExtra(Intent.EXTRA_TEXT, shareText)
    // Grants the receiving app read access to the content URI, without which it cannot open the
    // cache file.
    intentShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intentShare.putExtra(Intent.EXTRA_STREAM, contentUri)

    startActivity(Intent.createChooser(intentShare, "Select"))
}

    companion object {
        /**
         * Used as a zero padding or margin value in the tag row.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val density = Resources.getSystem().getDisplayMetrics().density
            return (dp * density).toInt()
        }
    }
}
