/*
 * Shows a wallpaper search screen. onCreate sets up edge-to-edge window chrome and a grid list.
 * When the wallpaper cache holds at least 19 items, it derives lowercase keyword suggestions from
 * that cache and shows them through BlogAdapter. A picked suggestion comes back through
 * onItemSelected, which appends it to the search field. Editor actions and text changes go to
 * SearchEditorActionListener and SearchTextWatcher. finish is overridden: while the empty-state
 * view is hidden, a close request only resets the screen to the suggestion state, and the next
 * request really closes the activity.
 */
package com.renbera.miuithemes.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feed.adapters.ThemeListAdapter
import app.ads.AdLoader
import app.contentsync.ThemeCache
import app.content.ClickHandler
import app.content.GridSpanSizeLookup
import app.content.SearchEditorActionListener
import app.content.SearchTextWatcher
import app.design.BackPressHandler
import app.feed.BlogAdapter

import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView

import app.util.DisplayUtils

import java.util.Locale

import app.blog.BlogCallback

class SearchWallpaper : AppCompatActivity(), BlogCallback {
    var contentLayout: LinearLayout? = null
    var titleText: TextView? = null
    var searchText: EditText? = null
    var progressBar: ProgressBar? = null
    var emptyIcon: TextView? = null
    var clearButton: ImageButton? = null
    var blogsList: RecyclerView? = null
    var adapter: ThemeListAdapter? = null
    /**
     * Filled only in onCreate and may hold repeated words; distinct() strips them each time the
     * list is handed to BlogAdapter.
     */
    val keywords = mutableListOf<String>()

    /**
     * Reached through BlogCallback when a suggestion is picked; append adds the text after
     * whatever is already typed instead of replacing it.
     */
    override fun onItemSelected(text: String) {
        searchText?.append(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_search_wallpapers)
        enableEdgeToEdge()
        val w1 = window
        val wic = WindowCompat.getInsetsController(w1, w1.decorView)
        wic.isAppearanceLightStatusBars = false
        wic.isAppearanceLightNavigationBars = false
        val toolbar = findViewById<View>(R.id.nav_bar)
        // Pads the nav bar by the system-bar top inset so its content sits below the status bar
        // once edge-to-edge drawing is on; the insets are returned unconsumed so other views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top)
            insets
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
        }
        titleText = findViewById(R.id.title)
        blogsList = findViewById(R.id.bInfoList)
        emptyIcon = findViewById(R.id.empty_list)
        contentLayout = findViewById(2131361902)
        progressBar = findViewById(R.id.progressBar)
        searchText = findViewById(R.id.searchTxt)

        // Starts from a base of 3 spans adjusted by DisplayUtils, and GridSpanSizeLookup then
        // decides how many spans each item occupies.
        val layoutManager = GridLayoutManager(this, DisplayUtils.getSpanCount(this, 3, false))
        layoutManager.spanSizeLookup = GridSpanSizeLookup(layoutManager)
        blogsList?.setLayoutManager(layoutManager)

        // A new ArrayList copy of the cached wallpapers; it is also given to the editor action
        // listener below, even when no suggestions are built.
        val themesList = ArrayList(ThemeCache.getWallpapers(this))
        // With fewer than 19 cached wallpapers no suggestions are built and the progress bar stays
        // visible.
        if (themesList.size >= 19) {
            progressBar?.setVisibility(View.GONE)
            adapter = ThemeListAdapter(this, themesList, maxCount = 0)
            // Suggestions come from the first word of each title, or of the image file name
            for (i in 0 until minOf(24, themesList.size)) {
                val blog = themesList[i]

                val title = if (blog.title != "") {
                    // Example: title "Blue, Ocean Waves" becomes "Blue Ocean Waves", split on
                    // spaces, giving "blue".
                    val words = blog.title.replace(",", "").split(" ")
                    words[0].lowercase(Locale.ROOT)
                } else {
                    // Example: image path "a/b/dark_forest_4k.jpg" gives "dark_forest_4k.jpg",
                    // split on "_", giving "dark".
                    val imageName = blog.image.substring(blog.image.lastIndexOf("/") + 1)
                    val nameParts = imageName.split("_")
                    nameParts[0].lowercase(Locale.ROOT)
                }
                // Keeps words longer than two characters that contain no digit from 1 to 9 and
                // neither "wallpaper" nor "background"; "red" passes, "4k" and "3d" are dropped,
                // and a lone 0 does not reject a word.
                if (title.length > 2 && !title.contains(Regex("[1-9]")) &&
                    !title.contains("wallpaper") &&
                    !title.contains("background")
                ) {
                    keywords.add(title)
                }
            }
        }
        // The suggestion adapter is set only if at least one keyword survived the filter.
        if (keywords.isNotEmpty()) {
            blogsList?.adapter = BlogAdapter(keywords.distinct() as MutableList<String>, this)
        }
        clearButton = findViewById(R.id.clear)
        findViewById<ImageView>(R.id.exit_button).setOnClickListener(ClickHandler(this, 0))
        clearButton?.setOnClickListener(ClickHandler(this, 1))
        searchText?.setOnEditorActionListener(
            SearchEditorActionListener(this, themesList, 1)
        )
        searchText?.addTextChangedListener(searchTextWatcher)
        val adContainer = findViewById<NativeBannerView>(R.id.adContainer)
        AdLoader.loadBanner(this, null, adContainer)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 5))
    }

    /**
     * A property initializer, so the watcher already exists by the time onCreate registers it.
     */
    val searchTextWatcher = SearchTextWatcher(this)

    override fun finish() {
        // While the empty-state view is hidden the call is absorbed: the query is cleared, the
        // suggestion layout is restored and the activity stays open, so the next call reaches
        // super.finish.
        if (emptyIcon != null && emptyIcon!!.visibility == View.GONE) {
            searchText?.getText()?.clear()
            emptyIcon?.visibility = View.VISIBLE
            contentLayout?.visibility = View.VISIBLE
            clearButton?.visibility = View.GONE
            titleText?.visibility = View.GONE
            blogsList?.visibility = View.VISIBLE
            if (keywords.isNotEmpty()) {
                // Rebuilt from the same keywords as in onCreate, replacing any adapter the list
                // was given since.
                blogsList?.adapter = BlogAdapter(keywords.distinct() as MutableList<String>, this)
            }
            return
        }
        super.finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
