/*
 * Opens the font list screen. onCreate sets up the edge-to-edge window and collapsing toolbar,
 * attaches FontsAppBarListener to the app bar, and builds the grid for fontList. It then starts
 * FontListLauncher in a lifecycle coroutine. fontList is public and assigned before that launch,
 * and the launcher receives only the activity.
 */
package com.renbera.miuithemes.category

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mbridge.msdk.config.dynamic.baseview.a
import com.renbera.miuithemes.R
import app.util.DisplayUtils
import app.ads.bridge.CallbackDispatcher
import kotlinx.coroutines.launch
import app.loader.EverySeventhSpanLookup
import app.loader.FontListLauncher
import app.loader.FontsAppBarListener

class FontsListViewer : AppCompatActivity() {

    /**
     * Null until onCreate finds the RecyclerView; exposed as a plain Java field.
     */
    @JvmField var fontList: RecyclerView? = null


    companion object {
        const val DEFAULT_CODE = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_content_activity)

        val topAppBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(topAppBar)

        // Turning the light-appearance flags off keeps the system bar icons light over dark
        // content.
        enableEdgeToEdge()
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false

        // Настройка отступов для системных баров
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val root = findViewById<View>(R.id.fonts_layout)
            ViewCompat.setOnApplyWindowInsetsListener(root, CallbackDispatcher(11))
            window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        }

        topAppBar.setNavigationOnClickListener(a(this, 16))

        val collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_content)
        // A transparent scrim keeps the status bar area see-through when the header collapses.
        collapsingToolbar.setStatusBarScrimColor(ContextCompat.getColor(this, android.R.color.transparent))

        // The activity title is blanked; the white text color applies to any title later set on
        // the toolbar.
        title = ""
        topAppBar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))

        val appBar = findViewById<AppBarLayout>(R.id.appbar)
        appBar.addOnOffsetChangedListener(FontsAppBarListener(this, topAppBar))

        // Находим RecyclerView
        fontList = findViewById(R.id.fontsRecyclerView)

        // DisplayUtils derives the column count from the 2 passed in; EverySeventhSpanLookup sets
        // the per-item span sizes.
        val span = DisplayUtils.getSpanCount(this, 2, false)
        val layoutManager = GridLayoutManager(this, span)
        layoutManager.setSpanSizeLookup(EverySeventhSpanLookup(layoutManager))


        fontList?.setLayoutManager(layoutManager)



        // Starts only after fontList has its layout manager; lifecycleScope cancels the work when
        // the activity is destroyed.
        lifecycleScope.launch { FontListLauncher(this@FontsListViewer).launch() }
    }


}
