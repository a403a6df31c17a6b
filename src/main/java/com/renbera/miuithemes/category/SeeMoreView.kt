/*
 * Shows a full list opened with an integer view_content extra, which picks the content: 1 for
 * cached lite themes, 2 for today's cards, 3 for a manufacturer-specific remote theme feed or a
 * cached fallback, and 4 for a filtered, shuffled wallpaper set. The two_item extra switches
 * between a two-column grid and a vertical list. In the cached branches, the progress bar is
 * hidden only after an adapter is set. In the remote branch, ThemeListLoader gets the list, the
 * progress bar, a preference value and the URL, and runs on the lifecycle scope. parseThemes turns
 * a JSON array string into Blog entries, reading optional and localized fields.
 */
package com.renbera.miuithemes.category

import app.feed.adapters.CardTodayAdapter
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.WallpaperAdapter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contentsync.ThemeCache
import com.ironsource.Th
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import app.util.DisplayUtils
import kotlinx.coroutines.launch
import app.loader.ThemeListLoader
import app.content2.Blog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class SeeMoreView : AppCompatActivity() {

    /**
     * Set once in onCreate from the layout's value; nothing in this class changes it afterwards.
     */
    var bottomPadding: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.see_more_content)

        // Keep the list's original bottom padding before insets are applied
        val recyclerView = findViewById<RecyclerView>(R.id.content_recyclerview)
        bottomPadding = recyclerView.paddingBottom

        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        val mainContainer = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainContainer, Th(this, 10))
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(
                this,
                R.color.design_dark_default_color_background
            )
        }
        val backButton = findViewById<ImageButton>(R.id.back_button)
        val progressBar = findViewById<ProgressBar>(R.id.server_loading_view)

        // A missing extra gives 0, which matches no branch below, so the list stays empty and the
        // progress bar keeps showing.
        val viewContent = intent.getIntExtra(defaultContent, 0)
        val twoItem = intent.getBooleanExtra("two_item", false)

        recyclerView.layoutManager = if (twoItem) {
            val columnCount = 2
            // Base column count handed to DisplayUtils.getSpanCount, which decides the actual span
            // count.
            GridLayoutManager(this, DisplayUtils.getSpanCount(this, columnCount, false))
        } else {
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        backButton.setOnClickListener { onBackPressed() }

        when(viewContent) {
            1 -> {
                recyclerView.adapter = WallpaperAdapter(
                    this,
                    ThemeCache.getLiteThemes(this), 0, false)
                progressBar.visibility = View.GONE
            }
            2 -> {
                recyclerView.adapter = CardTodayAdapter(
                    this,
                    ThemeCache.getCardToday(this), true)
                progressBar.visibility = View.GONE
            }
            3 -> {
                val design = NewDesign.manufacturer
                // Only these four manufacturer values get a remote feed; any other value falls
                // back to the cached lite themes.
                if (design == "xiaomi" || design == "samsung" || design == "realme" || design == "oppo") {
                    // A null prefs object or a missing userRegion key yields an empty string,
                    // which counts as not "ru".
                    val codename = NewDesign.prefs?.getString("userRegion", "") ?: ""
                    var themeUrl = ""
                    // The "ru" region uses one endpoint for all four makers and passes the maker
                    // as a query parameter; other regions use a fixed file per maker.
                    if (codename == "ru") {
                        themeUrl = "https://content-ru.example/posting/posted_content_ru.php?phone=$design"
                    } else {
                        when(design) {
                            "samsung" -> {
                                themeUrl = "https://content.example/posting/g_posts_json.json"
                            }
                            "oppo", "realme" -> themeUrl = "https://content.example/posting/op_posts_json.json"
                            "xiaomi" -> {
                                themeUrl = "https://content.example/posting/mi_posts_json.json"
                            }
                        }
                    }
                    // Passed to the loader unchanged; empty when the preference is unset.
                    val fastOpen = NewDesign.prefs?.getString("fast_open_overview", "") ?: ""

                    lifecycleScope.launch { ThemeListLoader(recyclerView, this@SeeMoreView, progressBar, fastOpen, themeUrl).load() }
                } else {
                    recyclerView.visibility = View.VISIBLE
                    // ArrayList copies the cached themes, so the adapter gets its own list rather
                    // than the one ThemeCache returned.
                    val themeList = ArrayList(ThemeCache.getLiteThemes(this)).toMutableList()
                    // With an empty cache, no adapter is set and the progress bar stays visible.
                    if (themeList.isNotEmpty()) {
                        recyclerView.adapter = WallpaperAdapter(this, themeList, 0, true)
                        progressBar.visibility = View.GONE
                    }
                }
            }
            4 -> {
                val wallsList = ArrayList(ThemeCache.getWallpapers(this))

                // With fewer than 231 cached wallpapers, no adapter is set and the progress bar
                // keeps showing.
                if (wallsList.size >= 231) {
                    val filteredList: ArrayList<Blog> = ArrayList()
                    // Only the first 231 items are considered; subList is a view over wallsList,
                    // not a copy.
                    val partitionList = wallsList.subList(0, 231)

                    for (item: Blog in partitionList) {
                        val path: String = item.image
                        val startIndex: Int = path.lastIndexOf("/") + 1
                        // The checks run on the file-name part after the last '/', so
                        // ".../a-b&c%d.jpg" gives "a-b&c%d.jpg".
                        val substring = path.substring(startIndex)
                        // Dropping an item needs all three characters plus an empty title:
                        // "a-b&c%d.jpg" with title "" is skipped, while the same file with title
                        // "Sea" is kept.
                        when {
                            substring.contains("i.ibb.co", false) -> {
                                filteredList.add(item)
                            }

                            // Untitled items whose file name looks encoded are skipped
                            substring.contains("-", false) &&
                                    substring.contains("&", false) &&
                                    substring.contains("%", false) &&
                                    item.title == "" -> continue

                            else -> {
                                    filteredList.add(item)
                            }
                        }
                    }
                    // Shuffled on every open, so the order differs each time.
                    filteredList.shuffle()
                    recyclerView.adapter = CategoryAdapter(
                        this,
                        filteredList, true
                    )
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    companion object {

        fun parseThemes(seeMoreView: SeeMoreView, themesJsonArray: String): ArrayList<Blog> {
            val themeList: ArrayList<Blog> = ArrayList()
            // Blank input returns an empty list without any parsing.
            if (!themesJsonArray.isBlank()) {
                try {
                    // Only this constructor can throw here, when the text is not a JSON array; the
                    // catch then returns the list still empty.
                    val jsonArray = JSONArray(themesJsonArray)
                    val n: Int = jsonArray.length()
                    for (i: Int in 0 until n) {
                        // Elements that are not objects give null from optJSONObject and are
                        // skipped.
                        val json: JSONObject? = jsonArray.optJSONObject(i)
                        if (json != null) {
                            val postImage: String = json.optString("postImage")
                            // Drops the watermark_ prefix after a slash, so "img/watermark_a.jpg"
                            // becomes "img/a.jpg".
                            val imagePath = postImage.replace(
                                "/watermark_",
                                "/",
                                false
                            )

                            // Entries without an image path are dropped, so the result can be
                            // shorter than the array.
                            if (!imagePath.isBlank()) {
                                val theme = Blog()
                                theme.title = json.optString("title")

                                // design and theme_size are set only when their keys exist, so
                                // otherwise Blog keeps its own defaults.
                                if (json.has("design")) {
                                    theme.design = json.optString("design")
                                }
                                if (json.has("theme_size")) {
                                    theme.themeSize = json.optString("theme_size")
                                }

                                theme.color = json.optString("color")
                                // Prefers info in the device language, such as info_de on a
                                // German-language device, and falls back to plain info, or empty
                                // text when neither key exists.
                                val text: String = json.optString(
                                    "info_" + Locale.getDefault().language,
                                    json.optString("info")
                                )
                                theme.info = text.trim()
                                theme.image = imagePath
                                val link: String = json.optString("themesLink")
                                // Keeps the last path segment of the link, so "a/b/c.mtz" gives
                                // "c.mtz"; a link without '/' is kept whole.
                                theme.desc = link.substringAfterLast("/", link)

                                themeList.add(theme)
                            }
                        }
                    }
                } catch (themeParseException: JSONException) {
                    Log.w("SeeMoreView", "Обзор тем: не JSON-массив: ${themeParseException.message}")
                }
            }
            return themeList
        }

        /**
         * Intent extra key for the content selector read in onCreate.
         */
        private const val defaultContent = "view_content"

        const val defaultIndex = 0
    }

}
