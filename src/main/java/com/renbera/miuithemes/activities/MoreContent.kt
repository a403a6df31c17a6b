/*
 * Shows a vertical list of content. Either cached themes and cards appear at once, or a coroutine
 * loads the sections. The "cads_show" extra picks the path. When false, loadContent runs on the
 * lifecycle scope with the "type" flag, the list and the progress bar. Every exit goes through the
 * overridden finish, whether from the back arrow or from system back, so the slide animation
 * always plays.
 */
package com.renbera.miuithemes.activities

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.loadContent
import app.content.MoreContentScrollListener
import app.content2.BlogDraft
import app.feed.adapters.CardTodayAdapter
import app.feed.adapters.HomeSectionAdapter
import app.feed.adapters.WallpaperAdapter
import app.contentsync.ThemeCache
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.renbera.miuithemes.R

class MoreContent : AppCompatActivity() {

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The transition is applied right after super.finish(), so the exit uses the slide animations
     * instead of the default ones.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_content)
        enableEdgeToEdge()

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        val isLightBackground = false
        windowInsetsController.isAppearanceLightStatusBars = isLightBackground
        windowInsetsController.isAppearanceLightNavigationBars = isLightBackground

        // The shared listener from HomeScreen applies the insets, here without a status bar
        // margin.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), HomeScreen.Companion.ViewMarginInsetsListener(withStatusBarMargin = false))

        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.background)
        }

        val backArrow = findViewById<View>(R.id.back_arrow)
        backArrow.setOnClickListener {
            finish()
        }

        // Registered with this activity as lifecycle owner, so it is active only while the
        // activity is started. It sends system back through finish so the slide animation still
        // runs.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)


       // Used only on the loadContent path, where it is passed through unchanged.
       val isThemeType = intent.getBooleanExtra("type", false)

       val main = intent.getBooleanExtra("cads_show", false)

        val progressBar: ProgressBar = findViewById(R.id.main_loading_progress)
        val recyclerView: RecyclerView = findViewById(R.id.more_content_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // A mutable flag, false at first, shared by reference with the scroll listener.
        val carousel = Ref.BooleanRef()
        recyclerView.addOnScrollListener(MoreContentScrollListener(carousel, this))

        if (main) {
            // shuffled returns a new list in random order, so the order changes each time the
            // screen opens. An empty cache gives an empty list.
            val wallsPre = ThemeCache.getLiteThemes(this).shuffled()
            val todayContent = ThemeCache.getCardToday(this).shuffled()

            val todayAdapter = CardTodayAdapter(this, todayContent, showAll = true)
            val wallAdapter = WallpaperAdapter(this, wallsPre, 0, compact = false)

            // ConcatAdapter lists every card-today item before the first wallpaper. The cache is
            // read on the main thread, so the spinner can be hidden at once.
            recyclerView.adapter = ConcatAdapter(todayAdapter, wallAdapter)
            progressBar.visibility = View.GONE
        } else {
            // Bound to lifecycleScope, so the load is cancelled if the activity is destroyed
            // before it ends.
            lifecycleScope.launch { loadContent(this@MoreContent, isThemeType, recyclerView, progressBar) }
        }
    }

    /** Shows the sections built by loadContent and hides the progress bar. */
    fun populateAdapter(refresh: Boolean, recyclerView: RecyclerView, progressBar: ProgressBar, items: ArrayList<BlogDraft>) {
        // Replaces any adapter already set. The refresh flag goes straight to HomeSectionAdapter.
        recyclerView.adapter = HomeSectionAdapter(this, items, refresh, false)
        progressBar.visibility = View.GONE
    }
}
