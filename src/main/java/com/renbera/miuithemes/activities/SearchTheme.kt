/*
 * Shows a theme search screen that merges the cached MIUI, Oppo and Samsung theme lists and
 * displays results in one grid that chains a theme adapter, a poster adapter and a suggestion
 * adapter. When at least 20 themes are cached, it builds suggestion words from the first word of a
 * sample of theme titles. The search text watcher and editor action listener receive those
 * adapters, and picking a suggestion copies it into the search field. finish first returns from
 * results to the home view, and filterThemes does case-insensitive matching on a theme's title,
 * colour and category.
 */
package com.renbera.miuithemes.activities

import app.design.ActionClickListener
import app.design.BackPressHandler
import ads.events.ClickDispatcher
import app.ads.AdLoader
import app.content.SearchEditorActionListener
import app.content.SearchTextWatcher2
import app.content.SpanLookup
import app.contentsync.ThemeCache
import app.content2.Blog
import app.feed.BlogAdapter
import app.feed.adapters.ThemeListAdapter3
import app.feed.adapters.PosterAdapter
import app.util.DisplayUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView
import app.blog.BlogCallback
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
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import java.util.regex.Pattern

class SearchTheme : AppCompatActivity(), BlogCallback {
    var headerView: TextView? = null
    var resultsList: RecyclerView? = null
    var hintView: TextView? = null
    var progressBar: ProgressBar? = null
    var homeLayout: LinearLayout? = null
    var searchInput: EditText? = null
    var clearButton: ImageButton? = null
    /**
     * Filled in onCreate in MIUI, Oppo, Samsung order.
     */
    val allThemes = ArrayList<Blog>()
    val suggestions = ArrayList<String>()

    override fun onItemSelected(text: String) {
        // Clearing before appending replaces the query with the chosen text, so the text watcher
        // sees the new query.
        searchInput?.setText("")
        searchInput?.append(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_theme)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.form)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(bottom = bars.bottom)
            insets
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }
        headerView = findViewById(R.id.header)
        resultsList = findViewById(R.id.results_list)
        hintView = findViewById(R.id.hint)
        homeLayout = findViewById(R.id.home_layout)
        progressBar = findViewById(R.id.progressBar)
        searchInput = findViewById(R.id.search_input)
        clearButton = findViewById(R.id.clear_button)
        val miui = ThemeCache.getMiuiThemes(this)
        allThemes.addAll(miui)
        val oppo = ThemeCache.getOppoThemes(this)
        allThemes.addAll(oppo)
        val samsung = ThemeCache.getSamsungThemes(this)
        allThemes.addAll(samsung)
        // All three adapters start empty, and ConcatAdapter shows their items one after another in
        // a single list.
        val themeAdapter = ThemeListAdapter3(this, ArrayList<Blog>(), NewDesign.manufacturer, 0)
        val posterAdapter = PosterAdapter(9876, this, ArrayList<Blog>())
        val blogAdapter = BlogAdapter(ArrayList<String>(), this)
        val concatAdapter = ConcatAdapter(themeAdapter, posterAdapter, blogAdapter)
        // SpanLookup gets the concatenated adapter so that each item's span width can depend on
        // which adapter it comes from.
        val spanCount = DisplayUtils.getSpanCount(this, 3, false)
        val layoutManager = GridLayoutManager(this, spanCount)
        layoutManager.spanSizeLookup = SpanLookup(layoutManager, concatAdapter)
        resultsList?.layoutManager = layoutManager
        resultsList?.adapter = concatAdapter

        // The progress bar is hidden and suggestions are built only when at least 20 themes are
        // cached, and only then does the clear button get a listener.
        if (allThemes.size >= 20) {
            progressBar?.visibility = View.GONE
            val step = 6
            // Only the first sixth of the list is sampled; with 120 themes, the first 20 are
            // shuffled and all 20 are checked, because the limit of 24 is not reached.
            val shuffled = allThemes.take(allThemes.size / step).shuffled()
            for (i in 0 until minOf(24, shuffled.size)) {
                val theme = shuffled[i]
                val raw = theme.title
                val pattern = Pattern.compile("(\\p{Ll})(\\p{Lu})")
                // Splits camel case, so "DarkBlue-Pro" becomes "Dark Blue-Pro" here and "Dark Blue
                // Pro" after the next line, giving the first word "dark".
                val mixed = pattern.matcher(raw).replaceAll("$1 $2")
                val separated = mixed.replace("-", " ").replace("_", " ")
                val words = separated.split(" ")
                val firstWord = words[0].lowercase(Locale.getDefault())
                // A word is skipped if it is shorter than 2 characters, contains a slash or
                // contains a digit 1 to 9; a 0 is allowed.
                if (firstWord.length >= 2 &&
                    !firstWord.contains("/") &&
                    !firstWord.contains(Regex("[1-9]")))
                    suggestions.add(firstWord)
            }
            if (suggestions.isNotEmpty()) {
                blogAdapter.blogs = suggestions.distinct() as MutableList<String>
                blogAdapter.notifyDataSetChanged()
            }

            clearButton?.setOnClickListener(ActionClickListener(1, this, blogAdapter))
        }

        searchInput?.addTextChangedListener(SearchTextWatcher2(this, themeAdapter, posterAdapter, blogAdapter))
        searchInput?.setOnEditorActionListener(SearchEditorActionListener(this, themeAdapter, 0))

        findViewById<ImageView>(R.id.search_back).setOnClickListener(ClickDispatcher(this, 25))

        val container = findViewById<View>(R.id.native_container)
        AdLoader.loadNativeBanner(this, null, container as NativeBannerView)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 4))
    }

    override fun finish() {
        // A hidden hint marks the results view, so the first finish resets the screen to its home
        // state and only a later call closes the activity.
        if (hintView?.visibility == View.GONE) {
            searchInput?.text?.clear()
            hintView?.visibility = View.VISIBLE
            homeLayout?.visibility = View.VISIBLE
            headerView?.visibility = View.GONE
            clearButton?.visibility = View.GONE
            if (suggestions.isNotEmpty())
                searchInput?.setText("")
            return
        }
        super.finish()
    }

    companion object {
        @JvmStatic
        fun filterThemes(query: String, themes: ArrayList<Blog>): ArrayList<Blog> {
            val filtered = ArrayList<Blog>()
            for (theme in themes) {
                val title = theme.title.lowercase(Locale.ROOT)
                // An empty colour or category falls back to the title, so that field matches
                // exactly when the title does.
                val color = if (theme.color.isNotEmpty()) theme.color.lowercase(Locale.ROOT) else title
                val category = if (theme.category.isNotEmpty()) theme.category.lowercase(Locale.ROOT) else title
                val q = query.lowercase(Locale.ROOT)

                // Plain substring match, so the query "blue" also finds "Blueberry"; an empty
                // query keeps every theme.
                if (title.contains(q) || color.contains(q) || category.contains(q)) {
                    filtered.add(theme)
                }
            }

            return filtered
        }
    }
}
