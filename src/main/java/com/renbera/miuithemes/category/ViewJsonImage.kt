/*
 * Shows a collapsing header for one theme or wallpaper category, with a grid of matching items
 * below it. onCreate reads everything from the launching intent's extras: the title, info text,
 * tags, a tint color, an optional image link, and the numbers that decide how the item list is
 * cut. The item list comes from a shared field when that field is set, and otherwise from a JSON
 * file in filesDir. The themetrue extra chooses between the theme and wallpaper lists and
 * adapters. Tags, a date range through filterByRange, the exclusive filter or an index slice then
 * narrow the list before it reaches the RecyclerView.
 */
package com.renbera.miuithemes.category

import filters.ListFilters

import utils.ScreenUtils

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i0_2

import coil.Coil
import coil.request.ImageRequest

import com.bumptech.glide.c_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme

import json.JsonParser

import java.io.File
import java.util.ArrayList
import java.util.Collections

import adapters.ThemeAdapter
import adapters.WallpaperAdapter

import helpers.TitleOffsetListener

import models.JsonItem

import drawables.Placeholders

class ViewJsonImage : AppCompatActivity() {

    /**
     * The intent must carry extras, because each extras!! below throws a NullPointerException when
     * they are missing. All setup happens in this one pass; no other lifecycle method reloads the
     * list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_json_image)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        // SRC_ATOP paints back_toolbar over the arrow's existing pixels only, so the icon keeps
        // its shape but takes that color.
        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.back_toolbar), PorterDuff.Mode.SRC_ATOP
        )
        if (toolbar.navigationIcon != null) toolbar.navigationIcon!!
            .setColorFilter(colorFilter)
        val theName: String
        val theShort: String
        val themeTags: String
        val bgShadowColor: String
        var dayLimite = DEFAULT_VALUE
        var dayLimite_end = DEFAULT_VALUE
        val from: Int
        var until: Int
        val imgLink: String?
        theName = if (intent.extras!!.getString("name") != null)
            intent.extras!!.getString("name")!! else ""
        theShort = if (intent.extras!!.getString("info") != null)
            intent.extras!!.getString("info")!! else ""
        themeTags = if (intent.extras!!.getString("tags") != null)
            intent.extras!!.getString("tags")!! else ""

        // This fallback and any passed value both go through toColorInt below, which throws for a
        // string Color.parseColor cannot read.
        bgShadowColor =
            if (intent.extras!!.getString("shadowColor") != null) intent.extras!!.getString("shadowColor")!!
            else "#FF1000"
        // Bundle.getInt returns 0 for a missing key, so an absent daylimite or from reads as
        // DEFAULT_VALUE and selects the tag filter further down.
        dayLimite = intent.extras!!.getInt("daylimite")
        dayLimite_end = intent.extras!!.getInt("daylimite_end")
        from = intent.extras!!.getInt("from")
        until = intent.extras!!.getInt("until")
        // until divides the list size when slicing, so a zero is raised to 1. Zero is also what a
        // missing extra gives.
        if (until == 0) until = 1
        imgLink = intent.extras?.getString("imgLink")
        val collapsingToolbarLayout: CollapsingToolbarLayout = findViewById(R.id.collapid)
        collapsingToolbarLayout.statusBarScrimColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        collapsingToolbarLayout.title = ""
        title = ""
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbarid)
        val bigTextView = findViewById<TextView>(R.id.bigtext)
        val smalTextView = findViewById<TextView>(R.id.smalltext)
        // The collapsing title is blanked above, and TitleOffsetListener receives the name and
        // both text views to handle the title while the bar moves.
        appBarLayout.addOnOffsetChangedListener(TitleOffsetListener(collapsingToolbarLayout, theName, bigTextView, smalTextView))

        val todayImage = findViewById<ImageView>(R.id.imageView2)

        // With a link, Coil loads the image into the header. Without one, the view only gets the
        // shadow color as a tint.
        if (imgLink != null) {
            val imageLoader2 = Coil.imageLoader(todayImage.context)

            val request2 = ImageRequest.Builder(todayImage.context)
            request2.data(imgLink)
            request2.target(todayImage)
            // the same color drawable serves as placeholder and error image
            val placeholder = Placeholders.colorPlaceholder() as ColorDrawable
            request2.placeholder(placeholder)
            request2.error(placeholder)
            // The request is square: screen width over 2, or over 3 on large screens. A
            // 1080-pixel-wide screen gives 540x540, or 360x360 on a large screen.
            val imageSize = ScreenUtils.getScreenWidth(this@ViewJsonImage) / if (NewDesign.largeScreen) 3 else 2
            request2.size(imageSize, imageSize)
            imageLoader2.enqueue(request2.build())
        } else {
            todayImage.backgroundTintList = ColorStateList.valueOf(bgShadowColor.toColorInt())
        }


        val cardImageShadow = findViewById<ImageView>(R.id.cardtodayimageshadow)
        // The same parsed color tints three more views, so the header shadow, the color strip and
        // the list card match.
        cardImageShadow.backgroundTintList = ColorStateList.valueOf(bgShadowColor.toColorInt())

        val colorvier: View = findViewById(R.id.colorviewid)
        colorvier.backgroundTintList = ColorStateList.valueOf(bgShadowColor.toColorInt())
        val cardrecy = findViewById<CardView>(R.id.cardrecy)
        cardrecy.backgroundTintList = ColorStateList.valueOf(bgShadowColor.toColorInt())

        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.baggrawun)
        bigTextView.text = theName
        smalTextView.text = theShort
        val layoutManager: GridLayoutManager
        val recyclerView = findViewById<RecyclerView>(R.id.recylercontent)
        // The grid has 3 columns in portrait and 5 in landscape. Both cases share the same span
        // lookup below.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = GridLayoutManager(this, 3)
        } else {
            layoutManager = GridLayoutManager(this, 5)
        }
        val itemCount = 4
        layoutManager.spanSizeLookup = i0_2(itemCount)
        recyclerView.layoutManager = layoutManager

        // QUI VA EL ADAPTER PARA LOS TEMAS
        val tags = themeTags.split(" ")
        val themeTrue = intent.extras!!.getBoolean("themetrue")
        val exclusiveWall = intent.extras!!.getBoolean("exclusiveW")
        // A missing themetrue extra reads as false, so the wallpaper path is the default.
        if (themeTrue) {

            val brand = NewDesign.brand
            val themesListIs: ArrayList<JsonItem>
            var isSamsung: Boolean
            // Each brand has its own shared field and file. When the field is null, the file is
            // read, and a missing or unreadable file yields "[]" for JsonParser.parseItems in
            // place of its contents. isSamsung goes to ThemeAdapter and is true for the samsung,
            // oppo and realme branches.
            when (brand) {
                "samsung" -> {
                    themesListIs = c_2.k ?: run {
                        val file = File(filesDir, "sam_themes.json")
                        val data = if (file.exists()) {
                            try { file.readText() } catch (e: Exception) { e.printStackTrace(); "[]" }
                        } else "[]"
                        JsonParser.parseItems(data)
                    }
                    isSamsung = true
                }
                "oppo", "realme" -> {
                    themesListIs = c_2.j ?: run {
                        val file = File(filesDir, "op_themes.json")
                        val data = if (file.exists()) {
                            try { file.readText() } catch (e: Exception) { e.printStackTrace(); "[]" }
                        } else "[]"
                        JsonParser.parseItems(data)
                    }
                    isSamsung = true
                }
                else -> {
                    themesListIs = c_2.l ?: run {
                        val file = File(filesDir, "mi_themes.json")
                        val data = if (file.exists()) {
                            try { file.readText() } catch (e: Exception) { e.printStackTrace(); "[]" }
                        } else "[]"
                        JsonParser.parseItems(data)
                    }
                    isSamsung = false
                }
            }

            // Checked in order: with no day limit and no start, filter by tags. A day limit above
            // 1582 filters by date range. Anything else takes items from index from up to (size -
            // 1) / until, e.g. size 101 with until 2 ends at 50. The list is empty if from exceeds
            // that end.
            val themeList: ArrayList<JsonItem> =
                if (dayLimite == DEFAULT_VALUE && from == DEFAULT_VALUE) {
                    ListFilters.filterByTags(themesListIs, tags)
                } else if (dayLimite > 1582) {
                    filterByRange(dayLimite, dayLimite_end, themesListIs)
                } else {
                    ArrayList(
                        themesListIs.subList(
                            minOf(from, maxOf((themesListIs.size - 1) / until, 0)),
                            maxOf((themesListIs.size - 1) / until, 0)
                        )
                    )
                }

            val adapterDon = ThemeAdapter(
                0,
                this@ViewJsonImage,
                themeList, isSamsung
            )
            recyclerView?.adapter = adapterDon

        } else {

            // This uses the same fallback as the theme path, with gen_walls.json as the file.
            val wallpapersListIs = c_2.i ?: run {
                val file = File(filesDir, "gen_walls.json")
                val data = if (file.exists()) {
                    try { file.readText() } catch (e: Exception) { e.printStackTrace(); "[]" }
                } else "[]"
                JsonParser.parseItems(data)
            }

            // exclusiveW is checked in every branch, so when it is set, only filterExclusive runs
            // and the tag, date and slice branches are skipped. Otherwise the order matches the
            // theme path.
            val wallpapersList: ArrayList<JsonItem> =
                if (dayLimite == DEFAULT_VALUE && from == DEFAULT_VALUE && !exclusiveWall) {
                    ListFilters.filterByTags(wallpapersListIs, tags)
                } else if (dayLimite > 1582 && !exclusiveWall) {
                    filterByRange(dayLimite, dayLimite_end, wallpapersListIs)
                } else if (exclusiveWall) {
                    ListFilters.filterExclusive(wallpapersListIs)
                } else {
                    ArrayList(
                        wallpapersListIs.subList(
                            minOf(from, maxOf((wallpapersListIs.size - 1) / until, 0)),
                            maxOf((wallpapersListIs.size - 1) / until, 0)
                        )
                    )
                }

            // The list is shuffled in place, so the wallpaper order changes on each opening. The
            // theme list above is not shuffled.
            Collections.shuffle(wallpapersList)
            val adapterDon = WallpaperAdapter(
                0,
                this@ViewJsonImage,
                wallpapersList, false
            )

            recyclerView.adapter = adapterDon

        }

    }


    /**
     * Returning true makes the inflated search menu show in the action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflar el menú; esto añade items a la action bar si está presente.
        menuInflater.inflate(R.menu.search_menu, menu)
        return true
    }

    /**
     * Only search_now is handled here; it opens SearchTheme on top of this activity. Every other
     * item, including the toolbar's home arrow, goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.search_now) {
            val intent = Intent(this, SearchTheme::class.java)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * This is the "not set" marker for the day limit, start index and range end. It equals the
         * 0 that Bundle.getInt returns for a missing key.
         */
        const val DEFAULT_VALUE = 0
        /**
         * Keeps the items whose date lies in the inclusive range from dayLimite to dayLimite_end,
         * and never keeps items dated 0. An end of DEFAULT_VALUE is replaced by a fixed high
         * bound, so only the lower limit applies. For example, with limits 2000 and 3000, dates
         * 2000, 2500 and 3000 stay, while 1999, 3001 and 0 are dropped. The input order is kept.
         */
        private fun filterByRange(
            dayLimite: Int,
            dayLimite_end: Int,
            list: ArrayList<JsonItem>
        ): ArrayList<JsonItem> {
            val listFil = ArrayList<JsonItem>()
            for (js in list)
                if (js.date == 0) continue else if (js.date in dayLimite..if (dayLimite_end == DEFAULT_VALUE) 22231231 else dayLimite_end) listFil.add(
                    js
                )

            return listFil
        }
    }
}
