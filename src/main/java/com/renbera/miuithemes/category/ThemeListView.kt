/*
 * Shows a grid of themes picked by intent extras, with an optional card that recommends an
 * installed theme store. onCreate sets up the edge-to-edge window, the toolbar and the grid, then
 * loads a banner ad. If a remote flag allows it, onCreate then fills the card. Next it reads a
 * list mode from the "anoth" extra and ends in one route: setupSectionedAdapter for a main section
 * plus a lite section, loadFilteredThemes for a tag search over the wallpaper cache, a
 * PosterAdapter list, or a single ThemeListAdapter3 that may be followed by ad adapters.
 * recyclerView and progressBar must be assigned before either helper runs, since both helpers act
 * on them only when they are non-null.
 */
package com.renbera.miuithemes.category

import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeListAdapter3
import app.ads3.AdManager
import app.ads3.AdTimeManager
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdCloseAction
import app.ads.AdLoader
import app.ads.bridge.CallbackDispatcher
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.mbridge.msdk.config.dynamic.baseview.a
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.yandex.mobile.ads.feed.FeedAdAdapter
import app.contentsync.ThemeCache
import app.util.DisplayUtils
import app.feed.BannerAdAdapter
import coil.Coil
import coil.ImageLoader
import app.image.ImageRequestBuilder
import app.content2.Blog
import remoteconfig.RemoteConfig
import sorting.SortComparator
import app.loader.SpanSizeProvider
import themelist.ThemeListClickListener
import app.loader.ThemeListSpanLookup
import app.main.WallpaperUtils
import java.util.Collections
import java.util.regex.Pattern

/**
 * Reads all its input from the launching intent's extras and from static state in NewDesign
 * (manufacturer, prefs, splashDone), and builds its screen once in onCreate.
 */
class ThemeListView : AppCompatActivity() {

    /**
     * Assigned in onCreate before any adapter is built; every later use checks it for null first.
     */
    var recyclerView: RecyclerView? = null
    @JvmField var themeAdapter: ThemeListAdapter3? = null
    /**
     * Hidden once a list adapter is in place; it stays visible if setupSectionedAdapter gets two
     * empty lists.
     */
    var progressBar: ProgressBar? = null
    /**
     * Starts false and is set only from the remote flag while NewDesign.splashDone is false;
     * otherwise the recommendation card is left as the layout made it.
     */
    var showRecommendBanner = false

    /**
     * Order matters: the grid's layout manager is set before any mode runs, so routes that only
     * swap the adapter reuse it, while setupSectionedAdapter replaces it with its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_list_view)
        // Включаем рисование под системными панелями
        enableEdgeToEdge()

        // Настраиваем, чтобы иконки в статус-баре и навигации были светлыми (белыми)
        // для темного фона
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        val rootView = findViewById<View>(R.id.main)
        // Replaces the root view's default insets handling with this dispatcher, so every inset
        // change for the root goes there.
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            CallbackDispatcher(13)
        )

        // Красим нижнюю часть вручную на старых системах
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // API 29 and lower get the app background colour on the navigation bar; newer versions
            // keep what edge-to-edge set.
            window.navigationBarColor =
                ContextCompat.getColor(this, R.color.bgrndcolor)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbarSingle)
        setSupportActionBar(toolbar)

        // setSupportActionBar must run first so this returns the toolbar-backed bar; the up arrow
        // it enables is the icon tinted below.
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationOnClickListener(ThemeListClickListener(this, 0))

        // Устанавливаем цвет стрелки назад
        val iconColor = ContextCompat.getColor(
            this,
            R.color.text_color
        )
        val navFilter =
            PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        // Covers a toolbar with no navigation icon; setDisplayHomeAsUpEnabled above is what
        // normally puts one there.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.navigationIcon!!.colorFilter = navFilter
        }

        this.progressBar = findViewById<ProgressBar?>(R.id.progressBar)
        val stringExtra = intent.getStringExtra("name")
        // A missing "name" extra gives an empty title; the collapsing bar then takes the toolbar's
        // own title (the app's label).
        val pageName = stringExtra ?: ""
        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)
        collapsingToolbar.setTitleEnabled(true)
        collapsingToolbar.setTitle(pageName)

        val recyclerView = findViewById<RecyclerView?>(R.id.recyclerView)
        this.recyclerView = recyclerView
        // The helper works out the column count from the context with 3 and false;
        // setupSectionedAdapter asks it the same way, so both grids get the same column count.
        val columns = DisplayUtils.getSpanCount(
            this,
            3,
            false
        )
        val gridLayoutManager =
            GridLayoutManager(this, columns)
        // The lookup decides for each position how many of the columns an item fills; it stays in
        // effect for every route except setupSectionedAdapter, which installs its own layout
        // manager.
        gridLayoutManager.setSpanSizeLookup(
            ThemeListSpanLookup(
                this,
                gridLayoutManager
            )
        )
        if (this.recyclerView != null) {
            this.recyclerView!!.setLayoutManager(gridLayoutManager)
        }
        val bannerAdView: NativeBannerView = findViewById(R.id.bannerAdView)
        val adView: FrameLayout = findViewById(R.id.adView)
        // Both the container and the native banner view go to the loader; what they end up showing
        // is decided there.
        AdLoader.loadBanner(this, adView, bannerAdView)
        val recommendAppsCardView = findViewById<CardView>(R.id.recommendAppsCardView)
        // Passing null still marks the card clickable, so taps on its background are consumed and
        // do nothing; only the close and install buttons act.
        recommendAppsCardView.setOnClickListener(null)
        val iconImageView = findViewById<ImageView>(R.id.iconImageView)
        val appNameText = findViewById<TextView>(R.id.appNameText)
        val subText = findViewById<TextView>(R.id.subText)
        val closeButton = findViewById<ImageButton>(R.id.closeButton)
        val installButton = findViewById<Button>(R.id.installButton)

        // Логика закрытия (крестик)
        closeButton.setOnClickListener(
            a(
                recommendAppsCardView,
                18
            )
        )

        // The subtitle is the same for every store; only the title, icon and install action differ
        // between the branches below.
        subText.setText(getResources().getString(R.string.business_promo_text))

        // Показ баннера рекомендаций задаётся удалённой настройкой
        if (!NewDesign.splashDone) {
            // Once NewDesign.splashDone is true the flag is not read again, so showRecommendBanner
            // keeps its false default and none of the card setup below runs.
            val remoteSettings: RemoteConfig =
                RemoteConfig.getInstance()
            showRecommendBanner = remoteSettings.getBoolean("recomend_app_banner")
        }

        // getLaunchIntentForPackage returns null when a package is missing or has no launcher
        // entry, so each value below tells whether that store can be opened. The checks run in a
        // fixed order and the first hit wins: a device with both the first and the last package
        // gets the first branch.
        if (showRecommendBanner) {
            // ПРОВЕРКА ПАКЕТОВ (Установлены ли уже?)

            // Пакеты тем или лаунчеров (по которым определяем бренд)
            // Oppo / Realme / OnePlus
            val launchOppo: Intent? =
                getPackageManager().getLaunchIntentForPackage("com.nearme.themestore")
            val launchHeytap: Intent? =
                getPackageManager().getLaunchIntentForPackage("com.heytap.themestore")

            // Samsung
            val launchSamsung: Intent? =
                getPackageManager().getLaunchIntentForPackage("com.samsung.android.themestore")

            // Huawei / Honor
            val launchHuawei: Intent? =
                getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager")

            // Sony
            val launchSony: Intent? =
                getPackageManager().getLaunchIntentForPackage("com.sonymobile.home")

            // НАСТРОЙКА UI И ССЫЛОК
            if (launchOppo != null) {
                // --- OPPO / Realme / ONEPLUS ---
                appNameText.setText(getResources().getString(R.string.business_promo_title_oppo))

                // Coil loads the icon asynchronously into iconImageView, showing loading_img
                // meanwhile and loading_error on failure; the same request shape repeats in each
                // branch with only the URL changing.
                val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.getContext())
                val context = iconImageView.getContext()
                val oppos = ImageRequestBuilder(context)
                oppos.data = "https://cdn.example/icons/multiIcon.png"
                oppos.target(iconImageView)
                oppos.placeholder(R.drawable.loading_img)
                oppos.error(R.drawable.loading_error)
                imageLoader.enqueue(oppos.build())

                // Each branch hands the listener its own number, 1 to 5 in order, so the listener
                // can tell the branches apart; 0 is what the toolbar navigation uses.
                installButton.setOnClickListener(ThemeListClickListener(this, 1))
                recommendAppsCardView.setVisibility(View.VISIBLE)
            } else if (launchSamsung != null) {
                // --- SAMSUNG ---
                val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.getContext())
                val context = iconImageView.getContext()
                val samsungs = ImageRequestBuilder(context)
                samsungs.data = "https://cdn.example/icons/samIcon.jpg"
                samsungs.target(iconImageView)
                samsungs.placeholder(R.drawable.loading_img)
                samsungs.error(R.drawable.loading_error)
                imageLoader.enqueue(samsungs.build())

                appNameText.setText(getResources().getString(R.string.business_promo_title_samsung))
                installButton.setOnClickListener(ThemeListClickListener(this, 2))
                recommendAppsCardView.setVisibility(View.VISIBLE)
            } else if (launchHeytap != null) {
                // --- HEYTAP (OPPO) ---
                val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.getContext())
                val context = iconImageView.getContext()
                val heytaps = ImageRequestBuilder(context)
                heytaps.data = "https://cdn.example/icons/multiIcon.png"
                heytaps.target(iconImageView)
                heytaps.placeholder(R.drawable.loading_img)
                heytaps.error(R.drawable.loading_error)
                imageLoader.enqueue(heytaps.build())

                appNameText.setText(getResources().getString(R.string.business_promo_title_heytap))
                installButton.setOnClickListener(ThemeListClickListener(this, 3))
                recommendAppsCardView.setVisibility(View.VISIBLE)
            } else if (launchHuawei != null) {
                // --- HUAWEI / HONOR ---
                val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.getContext())
                val context = iconImageView.getContext()
                val huaweis = ImageRequestBuilder(context)
                huaweis.data = "https://play-lh.googleusercontent.com/7i5ZS3AkO5MeiU8fhtk5xuyOhxKlgI1mTb9y0q2GDgXrAGrq2m0gCh42VtJZtSstMlM=s180-rw"
                huaweis.target(iconImageView)
                huaweis.placeholder(R.drawable.loading_img)
                huaweis.error(R.drawable.loading_error)
                imageLoader.enqueue(huaweis.build())

                appNameText.setText(getResources().getString(R.string.business_promo_title_huawei))
                installButton.setOnClickListener(ThemeListClickListener(this, 4))
                recommendAppsCardView.setVisibility(View.VISIBLE)
                NewDesign.splashDone = true
            } else if (launchSony != null) {
                // --- SONY (Xperia) ---
                val imageLoader: ImageLoader = Coil.imageLoader(iconImageView.getContext())
                val context = iconImageView.getContext()
                val sonys = ImageRequestBuilder(context)
                sonys.data = "https://play-lh.googleusercontent.com/Waf26k__IaqTq6bHrOmRjN2T9Q-3GrH9loGAg9c-EarKWSTMjp8FMMzSsMZ71JC8Xw=s180-rw"
                sonys.target(iconImageView)
                sonys.placeholder(R.drawable.loading_img)
                sonys.error(R.drawable.loading_error)
                imageLoader.enqueue(sonys.build())

                appNameText.setText(getResources().getString(R.string.business_promo_title_huawei))
                installButton.setOnClickListener(ThemeListClickListener(this, 5))
                recommendAppsCardView.setVisibility(View.VISIBLE)
            } else {
                // Если ни одно из приложений не найдено, не показываем баннер.
                recommendAppsCardView.setVisibility(View.GONE)
            }
        }


        // A missing "tags" extra gives an empty tag, which fails the letter-or-digit test below
        // and sends the default route on to the date or plain list.
        val str = intent.getStringExtra("tags")
        val tag = str ?: ""
        // Режим списка задаётся параметром "anoth"
        var extraInt = intent.getIntExtra("anoth", 0)
        // Stays empty unless modes 0, 1 or 2 fill it below; mode 10007 also uses it as the result
        // for a manufacturer it does not list.
        var themeList: List<Blog> = emptyList()

        // Mode 10007 skips the rest of the mode handling: it shows a brand section and a lite
        // section built from the caches, each ordered by its own comparator.
        if (extraInt == 10007) {
            val currentBrandList: List<Blog> = when (NewDesign.manufacturer) {
                "realme" -> ThemeCache.getOppoThemes(this)
                "xiaomi" -> ThemeCache.getMiuiThemes(this)
                "oppo" -> ThemeCache.getOppoThemes(this)
                "poco" -> ThemeCache.getMiuiThemes(this)
                "redmi" -> ThemeCache.getMiuiThemes(this)
                "samsung" -> ThemeCache.getSamsungThemes(this)
                else -> themeList
            }
            val brandCopy: MutableList<Blog> = currentBrandList.toMutableList()
            val sortedBrand = brandCopy.sortedWith(SortComparator(13))
            // Example: a manufacturer not listed above gives an empty brand list, so topBrand is
            // empty and up to 90 lite themes are shown; a listed one with 200 themes shows its
            // first 85 plus 24 lite themes.
            val topBrand = sortedBrand.take(85)
            val liteList = ThemeCache.getLiteThemes(this)
            val sortedLite = liteList.sortedWith(SortComparator(14))
            val topLite = sortedLite.take(
                if (topBrand.isEmpty()) 90 else 24
            )
            setupSectionedAdapter(topBrand, topLite)
        } else {
            // === Дальше пошла общая логика ===

            // Подбор набора тем по производителю устройства
            if (extraInt == 98078) {
                // Mode 98078 is resolved here into 0, 1 or 2 by manufacturer; any other maker gets
                // 987, which matches no case below, so baseThemes ends up empty.
                when (NewDesign.manufacturer) {
                    "xiaomi",
                    "redmi",
                    "poco",
                        -> extraInt = 0

                    "samsung" -> extraInt = 2

                    "oppo",
                    "realme",
                        -> extraInt = 1

                    else -> extraInt = 987
                }
            }

            // Only modes 0, 1 and 2 load a brand list here; modes 6, 7 and 8 build their own lists
            // and ignore themeList.
            when (extraInt) {
                0 -> themeList =
                    ThemeCache.getMiuiThemes(this)

                1 -> themeList =
                    ThemeCache.getOppoThemes(this)

                2 -> themeList =
                    ThemeCache.getSamsungThemes(this)
            }

            // A mutable copy, because the default route shuffles it and may replace it.
            var baseThemes: MutableList<Blog> = themeList.toMutableList()
            when (extraInt) {
                6 -> {
                    // Mode 6 searches the whole wallpaper cache by tag, not the brand list.
                    loadFilteredThemes(tag)
                }

                // distinctBy keeps the first theme for each title, so a title present twice shows
                // once before the shuffle.
                7 -> {
                    // Лайты без повторов, в случайном порядке
                    val uniqueLite = ThemeCache.getLiteThemes(this)
                        .distinctBy { it.title } as MutableList<Blog>
                    Collections.shuffle(uniqueLite)
                    recyclerView?.setAdapter(PosterAdapter(0, this, uniqueLite))
                    if (progressBar != null) progressBar!!.setVisibility(View.GONE)
                }

                8 -> {
                    val liteList = ThemeCache.getLiteThemes(this)
                    (liteList as MutableList<Blog>).sortWith(SortComparator(15))
                    // Shows at most 135 lite themes, in the order the comparator gave them.
                    val topLite = liteList.take(135).toMutableList()
                    recyclerView?.setAdapter(PosterAdapter(0, this, topLite))
                    if (progressBar != null) progressBar!!.setVisibility(View.GONE)
                }

                else -> {
                    // A non-zero limit both shuffles the list below and is passed on to
                    // ThemeListAdapter3.
                    val limit =
                        intent.getIntExtra("limite", 0)
                    val fromDate =
                        intent.getIntExtra("fromDate", 0)
                    // Matches any tag holding at least one ASCII letter or digit; an empty tag, or
                    // one of only spaces or punctuation, goes on to the date and plain routes.
                    val tagPattern = Pattern.compile(".*[A-Za-z0-9].*")
                    val matcher = tagPattern.matcher(tag)

                    if (matcher.matches()) {
                        Collections.shuffle(baseThemes)
                        // Splitting on single spaces means "a  b" also yields an empty term, which
                        // is passed to the filter as it is.
                        val searchTags = tag.split(" ")

                        val finalBoosted = WallpaperUtils.filterWallpapers(
                            baseThemes, searchTags
                        )
                        Collections.shuffle(finalBoosted)


                        // Ищем Лайты
                        val liteList =
                            ThemeCache.getLiteThemes(this)
                        val boostedLite = WallpaperUtils.filterWallpapers(
                            liteList, searchTags
                        )
                        Collections.shuffle(boostedLite)

                        // When neither section has a match, the search falls back to
                        // loadFilteredThemes, which widens it to the whole wallpaper cache.
                        if (finalBoosted.isEmpty() && boostedLite.isEmpty()) {
                            loadFilteredThemes(tag)
                        } else {
                            // ВЫВОДИМ СЕКЦИОННЫЙ АДАПТЕР С ЛАЙТАМИ!
                            setupSectionedAdapter(finalBoosted, boostedLite)
                        }
                    } else if (fromDate > 0) {
                        // Keeps themes whose day is at or after fromDate: with fromDate 5, days 4,
                        // 5 and 7 leave 5 and 7. The lite section below applies the same cut.
                        val list: MutableList<Blog> =
                            ArrayList<Blog>()
                        for (theme in baseThemes) {
                            if (theme.day >= fromDate) {
                                list.add(theme)
                            }
                        }
                        baseThemes = list.toMutableList()
                        // ЛАЙТ СЕКЦИЯ В РЕЙТИНГЕ!
                        val liteSectionList =
                            ThemeCache.getLiteThemes(this)
                        val filteredLite: MutableList<Blog> =
                            ArrayList<Blog>()
                        for (liteTheme in liteSectionList) {
                            if (liteTheme.day >= fromDate) filteredLite.add(liteTheme)
                        }
                        val liteSection = filteredLite.toMutableList()

                        // ЗАПУСКАЕМ СТРОИТЕЛЬ СЕКЦИЙ
                        setupSectionedAdapter(baseThemes, liteSection)
                    } else {
                        // itsnew narrows the list to recent themes only when the recent list has
                        // at least 60 entries. With verylast set, the recent list is used even if
                        // it is shorter or empty.
                        val isNew = intent.getBooleanExtra("itsnew", false)
                        val verylast =
                            intent.getBooleanExtra("verylast", false)

                        if (isNew) {
                            val last =
                                WallpaperUtils.filterRecentWallpapers(baseThemes, verylast)
                            if (last.size >= 60 || verylast) {
                                baseThemes = last
                            }
                        }
                        if (limit != 0) {
                            Collections.shuffle(baseThemes)
                        }

                        val man = NewDesign.manufacturer
                        // Создаем адаптер (он будет основой)
                        themeAdapter =
                            ThemeListAdapter3(this, baseThemes, man, limit)

                        // A missing prefs object or region value counts as not "ru", which turns
                        // the feed ads off.
                        val isRussia = (NewDesign.prefs?.getString("userRegion", "") ?: "") == "ru"

                        // --- ЛОГИКА ЕДИНОЙ ЛЕНТЫ ---
                        // Проверяем условия показа рекламы и регион
                        var feedShown = false
                        // Ads go into the feed only when the ad-free period has run out, the
                        // region is "ru" and native ads are not paused; all three must hold.
                        if (AdTimeManager.isSplashAdExpired("ad_free_valid_until") && isRussia && !AdTimeManager.isAdDisabledFor("disableNativeAdsUntil")) {

                            // Uses the adapter's own item count; a null adapter counts as 0.
                            val count = themeAdapter?.itemCount ?: 0

                            // Реклама в ленте только для списков короче 185 элементов
                            if (count < 185) {

                                // 1. Создаем FeedAdAdapter
                                val feedAdAdapter: FeedAdAdapter = AdManager.createFeedAdAdapter(
                                    this,
                                    8,
                                    recyclerView,
                                    AdCloseAction(26)
                                )

                                // 2. Собираем всё в ConcatAdapter
                                recyclerView?.setAdapter(
                                    ConcatAdapter(
                                        listOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>?>(
                                            themeAdapter, // Список тем
                                            BannerAdAdapter(this, 35, false),
                                            feedAdAdapter // Рекламный блок
                                        )
                                    )
                                )
                                // Marks that the concatenated adapter is set: themes first, then
                                // the banner adapter, then the feed ads, so ads come after the
                                // last theme. This path keeps the layout manager and span lookup
                                // from the top of onCreate.
                                feedShown = true
                            }
                        }

                        // Если реклама не нужна (лимит или другие условия), ставим обычный адаптер без ConcatAdapter
                        if (!feedShown) {
                            // Reached when any ad condition fails or the list has 185 or more
                            // items.
                            recyclerView?.setAdapter(themeAdapter)
                        }
                        if (progressBar != null) progressBar!!.setVisibility(View.GONE)
                    }
                    if (progressBar != null) progressBar!!.setVisibility(View.GONE)
                }
            }
        }

        // Checked after every route, so it runs whichever list was shown.
        if (intent.getBooleanExtra("by_reklam", false)) {
            n0_2.f(this, null)
        }
    }

    /**
     * Shows the main themes in a ThemeListAdapter3 followed by the lite themes in a PosterAdapter,
     * joined in one ConcatAdapter. It replaces both themeAdapter and the grid's layout manager, so
     * what onCreate set up before is discarded.
     */
    fun setupSectionedAdapter(mainThemes: List<Blog>, liteThemes: List<Blog>) {
        // Главная секция (MIUI и т.д.)
        val safeMainList: MutableList<Blog> = mainThemes.toMutableList()
        // Gets limit 0 and the current manufacturer; this overwrites any adapter stored earlier.
        this.themeAdapter = ThemeListAdapter3(this, safeMainList, NewDesign.manufacturer, 0)

        // Секция Lite
        val safeLiteList: MutableList<Blog> = liteThemes.toMutableList()
        // Passes 9876 as its first argument, where modes 7 and 8 pass 0.
        val liteAdapter: PosterAdapter =
            PosterAdapter(9876, this, safeLiteList)

        // Склеиваем их
        val concatAdapter: ConcatAdapter =
            ConcatAdapter(themeAdapter, liteAdapter)

        val columns: Int = DisplayUtils.getSpanCount(
            this,
            3,
            false
        )
        val layoutManager: GridLayoutManager =
            GridLayoutManager(this, columns)
        // SpanSizeProvider receives the ConcatAdapter, so the span of each position is decided
        // across both sections; the lookup set in onCreate is dropped along with its layout
        // manager.
        layoutManager.setSpanSizeLookup(SpanSizeProvider(concatAdapter))

        if (recyclerView != null) recyclerView!!.setLayoutManager(layoutManager)

        // With both lists empty no adapter is set and the progress bar stays visible; one
        // non-empty list is enough to show the concatenation.
        if (!mainThemes.isEmpty() || !liteThemes.isEmpty()) {
            if (recyclerView != null) recyclerView!!.setAdapter(concatAdapter)
            if (progressBar != null) progressBar!!.setVisibility(View.GONE)
        }
    }

    /**
     * Searches the wallpaper cache for the space-separated terms in str and shows the result in a
     * ThemeListAdapter, leaving themeAdapter unchanged.
     */
    fun loadFilteredThemes(str: String) {
        val list: List<String> = str.split(" ")

        var finalList: List<Blog> = ThemeCache.getWallpapers(this)
        val filtered = WallpaperUtils.filterWallpapers(
            finalList,
            list
        )

        // With no match the whole cache is shown instead, cut only when it has more than 100
        // entries.
        if (filtered.isEmpty()) {
            // Без совпадений ограничиваем длинный список первыми 99 темами
            if (finalList.size > 100) {
                finalList = ArrayList(finalList.subList(0, 99))
            }
        } else {
            finalList = filtered
        }

        // Убираем повторы по изображению
        val set = HashSet<Any?>()
        // Together with the set above, this keeps cache order while dropping repeats.
        val processedList: MutableList<Blog> = ArrayList<Blog>()
        for (blog in finalList) {
            // HashSet.add returns false for an image already seen, so the first theme per image
            // wins: images x, y, x give the first two themes. Themes with a null image collapse to
            // the first such one too.
            if (set.add(blog.image)) {
                processedList.add(blog)
            }
        }

        // Replaces whatever adapter the grid had, but keeps its layout manager and span lookup
        // from onCreate.
        val adapter: ThemeListAdapter =
            ThemeListAdapter(this, processedList, maxCount = 0)
        if (recyclerView != null) recyclerView!!.setAdapter(adapter)

        if (progressBar != null) progressBar!!.setVisibility(View.GONE)
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
