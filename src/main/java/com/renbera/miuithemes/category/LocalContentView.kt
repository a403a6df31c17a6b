/*
 * Lists the files saved in a download_walls folder under the app's external files folder as a
 * grid, or shows an empty-state message with a reset button when there are none. onCreate reads
 * the view name and type flags from the intent, styles the system bars and toolbar, and sets up
 * the grid layout. onResume starts LocalContentLauncher on the lifecycle scope each time the
 * screen returns. loadLocalWalls scans the folder in a suspend function and switches to the main
 * thread for view changes. It compares the file count against wallCount, shared with the instance,
 * and skips rebinding when the count is unchanged.
 */
package com.renbera.miuithemes.category

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.bridge.CallbackDispatcher
import com.renbera.miuithemes.R
import app.util.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.loader.LocalContentClickListener
import app.loader.LocalContentLauncher
import app.feed.adapters.LocalImageAdapter
import java.io.File

class LocalContentView : AppCompatActivity() {

    /**
     * Flags set once in onCreate from the intent; only fontsType is read in this class, to choose
     * the column count.
     */
    @JvmField var wallType = false
    var liteType = false
    var fontsType = false
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Number of files seen by the last scan in loadLocalWalls; it starts at 0, so the first
     * non-empty scan on a new instance always binds an adapter.
     */
    @JvmField var wallCount = 0
    /**
     * Compared against localized title strings in showEmptyState to pick the empty-state texts;
     * empty when the intent has no view_name.
     */
    var viewName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.downloaded_wallpapers_content)

        enableEdgeToEdge()

        // Turning light appearance off on both bars keeps their icons light, for a dark screen.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        val mainContainer = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainContainer, CallbackDispatcher(12))
        // Only API 29 and below get an explicit navigation bar color here; later versions leave it
        // to enableEdgeToEdge.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(
                this,
                R.color.design_dark_default_color_background
            )
        }

        val toolbar = findViewById<Toolbar>(R.id.custom_toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // SRC_ATOP keeps the arrow's shape from its alpha but paints it fully in the chosen color.
        val backArrowColor = PorterDuffColorFilter(
            ContextCompat.getColor(
                this,
                R.color.alert_background_second
            ), PorterDuff.Mode.SRC_ATOP
        )
        // The tint comes after setDisplayHomeAsUpEnabled, which gives the toolbar its navigation
        // icon; the ?. skips tinting when no icon is present.
        toolbar.navigationIcon?.colorFilter = backArrowColor

        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))

        viewName = intent.getStringExtra("view_name") ?: ""
        // extras?.getBoolean yields false both when the intent has no extras and when the key is
        // missing.
        wallType = intent.extras?.getBoolean("wall_type") ?: false
        liteType = intent.getBooleanExtra("lite_type", false)
        fontsType = intent.getBooleanExtra("fonts_type", false)

        title = viewName

        recyclerView = findViewById(R.id.rylerview_for_download)

        // Fonts use two columns and everything else three; DisplayUtils.getSpanCount turns that
        // base count into the grid's span count.
        val columnCount = if (fontsType) 2 else 3
        val layoutManager = GridLayoutManager(this, DisplayUtils.getSpanCount(this, columnCount, false))
        recyclerView?.layoutManager = layoutManager
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so coming back from another screen starts a
        // new pass.
        lifecycleScope.launch { LocalContentLauncher(this@LocalContentView).launch() }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmField
        var clickCount = 0

        /**
         * A missing or empty folder resets wallCount to 0. Any other
         * scan rebinds the list only when the file count differs from wallCount.
         */
        suspend fun loadLocalWalls(localContentView: LocalContentView) {
            val path = localContentView.getExternalFilesDir(null)
            val downloadDirectory = File("$path/download_walls/")
            val wallList = ArrayList<String>()
            // A missing folder takes the empty-state path on the main thread, because
            // showEmptyState changes views.
            if (!downloadDirectory.isDirectory) {
                withContext(Dispatchers.Main) { showEmptyState(localContentView) }
                localContentView.wallCount = 0
            } else {
                // listFiles returns null on an I/O error, which is treated as an empty folder;
                // java.io.File defines no order for the returned files.
                val files = downloadDirectory.listFiles() ?: emptyArray()
                for (file in files) {
                    wallList.add(file.absolutePath) // Add file paths to the list
                }

                if (wallList.isEmpty()) {
                    withContext(Dispatchers.Main) { showEmptyState(localContentView) }
                    localContentView.wallCount = wallList.size
                } else {
                    // Equal counts skip the rebind: wallCount 4 with 4 files keeps the current
                    // adapter, while 4 to 5 files rebuilds it and stores 5.
                    if (localContentView.wallCount == wallList.size) {
                        localContentView.wallCount = wallList.size
                    } else {
                        // Reverses whatever order listFiles returned before the list is bound.
                        wallList.reverse()

                        // Setting the adapter and changing visibility must happen on the main
                        // thread, whatever dispatcher this function runs on.
                        withContext(Dispatchers.Main) {
                            localContentView.recyclerView?.adapter = LocalImageAdapter(localContentView, wallList)
                            updateVisibility(localContentView)
                        }

                        Log.d("downloadedHere", "Set Adapter size: ${wallList.size} and ${localContentView.wallCount}")
                        // Stored after the log line, so that log shows the new size next to the
                        // previous count.
                        localContentView.wallCount = wallList.size
                    }
                }
            }
            Log.d("downloadedHere", "Wall size: ${wallList.size} and ${localContentView.wallCount}")
        }

        @JvmStatic
        fun showEmptyState(localContentView: LocalContentView) {
            val noDataTextView = localContentView.findViewById<TextView>(R.id.no_data_text_view)
            val resetButton = localContentView.findViewById<Button>(R.id.reset_button)

            noDataTextView.visibility = View.VISIBLE
            resetButton.visibility = View.VISIBLE
            localContentView.recyclerView?.visibility = View.GONE // We don't want to show an empty recyclerview
            localContentView.apply {
                // viewName must match one of these localized titles exactly; with no match the
                // layout's default texts stay, but both views are still shown.
                when (this.viewName) {
                    getString(R.string.saved_wallpapers_title) -> {
                        noDataTextView.text = getString(R.string.saved_walls_empty_title)
                        resetButton.text = getString(R.string.to_header)
                    }
                    getString(R.string.download_wallpapers_title) -> {
                        noDataTextView.text = getString(R.string.saved_walls_empty_title_download)
                        resetButton.text = getString(R.string.saved_walls_empty_button)
                    }
                    getString(R.string.download_animations_title) -> {
                        noDataTextView.text = getString(R.string.saved_anims_empty_title_download)
                        resetButton.text = getString(R.string.saved_walls_empty_button)
                    }
                    getString(R.string.downloaded_animations_title) -> {
                        noDataTextView.text = getString(R.string.saved_anims_empty_title)
                        resetButton.text = getString(R.string.to_header)
                    }
                    getString(R.string.saved_simple_title) -> {
                        noDataTextView.text = getString(R.string.saved_simple_title_empty_title)
                        resetButton.text = getString(R.string.clear_download)
                    }
                    getString(R.string.download_simple_title) -> {
                        noDataTextView.text = getString(R.string.download_simple_title_empty_title)
                        resetButton.text = getString(R.string.saved_downloads_empty_button)
                    }
                }
            }
            // The listener is set again on each call, replacing any earlier one on the button.
            resetButton.setOnClickListener(LocalContentClickListener(localContentView, 1))
        }

        @JvmStatic
        fun updateVisibility(localContentView: LocalContentView) {
            val noDataTextView = localContentView.findViewById<TextView>(R.id.no_data_text_view)
            val resetButton = localContentView.findViewById<Button>(R.id.reset_button)

            // Reverses the visibility changes made by showEmptyState; the texts it set are left as
            // they are.
            noDataTextView.visibility = View.GONE
            resetButton.visibility = View.GONE
            localContentView.recyclerView?.visibility = View.VISIBLE
        }

        const val defaultIndex = 0
    }
}
