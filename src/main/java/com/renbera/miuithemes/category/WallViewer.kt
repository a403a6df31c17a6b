/*
 * Shows wallpapers for a tag category, a recent-banner entry or a plain slice, followed by a
 * spacer and a feed ad block, while a native ad and an interstitial load alongside. onCreate takes
 * the wallpaper list from ThemeCache when it is set, otherwise from gen_walls.json, and then reads
 * intent extras to pick the subset. populateWalls needs recyclerView and progressBar assigned
 * first. It chooses a vertical list or a grid, joins the adapters in a ConcatAdapter and only then
 * hides the progress bar.
 */
package com.renbera.miuithemes.category

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.f
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.yandex.mobile.ads.nativeads.template.NativeBannerView

import java.io.File
import java.util.ArrayList
import java.util.Collections

import adapters.SpacerAdapter
import app.ads3.AdManager
import app.contentsync.ThemeCache
import app.content2.Blog
import app.feed.adapters.ThemeListAdapter
import app.loader.WallListSpanLookup
import app.main.WallpaperUtils

class WallViewer : AppCompatActivity() {


    @JvmField var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * This is stored with 0 raised to 1, because it divides the list size in the slice below.
     */
    private var until = 0
    private var from = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preview_pages_old)
        val toolbar = findViewById<Toolbar>(R.id.tool_bar2)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        val porterDuffColorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(this, R.color.back_toolbar),
                PorterDuff.Mode.SRC_ATOP
            )
        if (toolbar.navigationIcon != null) toolbar.navigationIcon!!
            .setColorFilter(porterDuffColorFilter)
        progressBar = findViewById(R.id.progressBar3)
        // A missing or unreadable file gives "[]", and f.L receives that in place of the file
        // contents.
        val wallpapersListIs = ThemeCache.wallpapers ?: run {
            val file = File(filesDir, "gen_walls.json")
            val data = if (file.exists()) { try { file.readText() } catch (e: Exception) { e.printStackTrace(); "[]" } } else "[]"
            f.L(data)
        }
        // Every extra is optional, with false, 0, 1 or an empty string as fallback. Launching with
        // no extras therefore shows the whole list, shuffled, from index 0.
        val dayLimite = intent.extras?.getBoolean("newbannerwall") ?: false
        val byCatYear = intent.extras?.getBoolean("bycatyr") ?: false
        from = intent.getIntExtra("from", 0)
        until = intent.getIntExtra("until", 0).let { if (it == 0) 1 else it }
        val byCatName = intent.extras?.getString("tags") ?: ""
        // The wallpapers tab's "see more" sends no extras, so no name either. Line breaks become
        // spaces so the collapsing title stays on one line.
        val name = intent.extras?.getString("name") ?: ""
        val theName: String = name.replace("\n", " ", false)

        val collapsingToolbarLayout: CollapsingToolbarLayout =
            findViewById(R.id.collapsingtoolbar_id)
        collapsingToolbarLayout.isTitleEnabled = true
        collapsingToolbarLayout.title = theName
        // A cap of zero for view type DEFAULT_VALUE keeps no views of that type in the pool, so
        // each one is created anew rather than reused.
        recyclerView = findViewById<RecyclerView?>(R.id.recycler_view).also {
            val pool: RecyclerView.RecycledViewPool = it!!.recycledViewPool
            val viewType: Int = DEFAULT_VALUE
            pool.setMaxRecycledViews(viewType, 0)
        }


        // Takes indices from until size / until, e.g. size 100, from 0, until 2 gives items 0..49;
        // a start past that end gives none.
        // This slice is built even when the tag branch ignores it.
        val walls = ArrayList(wallpapersListIs.subList(from.coerceAtMost(wallpapersListIs.size / until), wallpapersListIs.size / until))
        Collections.shuffle(walls)

        // The tag branch filters the full list, not the slice, so from and until have no effect
        // when tags are given.
        if (!byCatName.isBlank()) {

            val tags = byCatName.split(" ")
            val wallsByCat = WallpaperUtils.filterWallpapers(
                wallpapersListIs,
                tags
            )
            Collections.shuffle(wallsByCat)
            populateWalls(walls = wallsByCat, byCatYear = byCatYear)

        } else {
            when {
                dayLimite -> {
                    // The recent filter runs on the slice and replaces it only if it keeps at
                    // least 60 items. With 45 recent items, the shuffled slice is shown instead.
                    val banner = WallpaperUtils.filterRecentWallpapers(walls, true)
                    if (banner.size >= 60) {
                        populateWalls(walls = banner, byCatYear = byCatYear)
                    } else {
                        populateWalls(walls = walls, byCatYear = byCatYear)
                    }
                }
                else -> {
                    populateWalls(walls = walls, byCatYear = byCatYear)
                }
            }}





        /////////////// NATIVES ADVANCED
        val yaNative: NativeBannerView = findViewById(R.id.ya_native);
        val adView: TemplateView = findViewById(R.id.my_template);
        // With native ads off, the template is kept but its height is set to 40 dp in pixels. At
        // density 2.75, that is 110 pixels.
        if(!NewDesign.nativeAdsEnabled) {
            val scale: Float = resources.displayMetrics.density;
            val pixels: Double = (40 * scale).toDouble();
            val params: ViewGroup.LayoutParams = adView.getLayoutParams();
            params.height = pixels.toInt();
            adView.setLayoutParams(params);
        } else {
            // A preloaded ad is shown at once, the template is hidden and the shared field is
            // cleared. Without one, a load starts: success shows the ad and hides the template,
            // and failure hides the native banner view. Both cases also call loadNativeAdOnce.
            val bannerAd = AdManager.nativeAd
            if (bannerAd != null){
                yaNative.setAd(bannerAd)
                adView.visibility = View.GONE
                AdManager.nativeAd = null
                AdManager.loadNativeAdOnce(this, {}, {})
            } else {
                AdManager.loadNativeAd(
                    this,
                    { ad -> yaNative.setAd(ad); adView.visibility = View.GONE },
                    { yaNative.visibility = View.GONE }
                )
                AdManager.loadNativeAdOnce(this, {}, {})
            }
        }

        AdManager.loadInterstitialAd(this@WallViewer) {}

    }


    /**
     * byCatYear selects a vertical list with the double show type. Otherwise it builds a 3- or
     * 5-column grid with the triple show type and a WallListSpanLookup over the same walls. walls
     * must be non-null in the grid case because of the !! there.
     */
    private fun populateWalls(walls: List<Blog>?, byCatYear: Boolean) {
        val layoutManager: RecyclerView.LayoutManager =
            if (byCatYear) LinearLayoutManager(
                this@WallViewer, RecyclerView.VERTICAL, false
            )
            else {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) GridLayoutManager(
                    this@WallViewer,
                    3
                )
                else GridLayoutManager(this@WallViewer, 5)
            }

        if (byCatYear) {
            // The vertical list gets new LinearLayout params: full width, with height wrapping the
            // content.
            recyclerView!!.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            recyclerView!!.layoutManager = layoutManager
        } else {
            (layoutManager as GridLayoutManager).spanSizeLookup =
                WallListSpanLookup(this, walls!!, layoutManager)  //TODO REMOVE NULLABLE AND SOLVE
            recyclerView!!.layoutManager = layoutManager
        }
        val adapterDos =
            AdManager.createFeedAdAdapter(
                this@WallViewer,
                8,
                recyclerView
            ) {}
        // The limite extra is passed through to ThemeListAdapter and defaults to 0 when absent.
        val adapterUno = ThemeListAdapter(
            this@WallViewer, walls ?: emptyList(),
            if (byCatYear) ThemeListAdapter.SHOW_TYPE_DOUBLE else ThemeListAdapter.SHOW_TYPE_TRIPLE,
            intent.extras?.getInt("limite") ?: 0
        )
        // The order is fixed: wallpaper items first, then the spacer, then the feed ad block at
        // the end.
        recyclerView?.adapter = ConcatAdapter(adapterUno, SpacerAdapter(), adapterDos)

        // The spinner is hidden only after the adapter is attached.
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This doubles as the view type whose recycled-view cap is set to zero in onCreate.
         */
        const val DEFAULT_VALUE = 0
    }
}
