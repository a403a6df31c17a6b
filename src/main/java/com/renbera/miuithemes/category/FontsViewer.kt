/*
 * Shows fonts in a two-column grid under a collapsing toolbar and launches FontsLoadTask on the
 * activity's lifecycle scope. loadFonts returns the fonts list as JSON text: it fetches from the
 * given address and caches a good result in NewDesign.prefs under "fonts_array", setting
 * "fontsReader" at the same time. When the result is not good it returns the cached copy, or the
 * bundled op_fonts.json asset when nothing is cached. fontsReaderEnabled is read in onCreate
 * before the task starts and decides whether a failed fetch is retried once against a second fixed
 * address.
 */
package com.renbera.miuithemes.category

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.i0_2
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import kotlinx.coroutines.launch
import ui.FontsLoadTask
import ui.ToolbarOffsetListener
import utils.JsonLoader

class FontsViewer : AppCompatActivity() {
    var recyclerView: RecyclerView? = null
    var fontsReaderEnabled = false

    companion object {
        const val DEFAULT_VALUE = 0
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fonts_viewer)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val collapsing = findViewById<CollapsingToolbarLayout>(R.id.collapid)
        // A transparent scrim leaves the area behind the status bar visible while the toolbar is
        // collapsed.
        collapsing.setStatusBarScrimColor(ContextCompat.getColor(this, android.R.color.transparent))
        setTitle("")
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
        val mAppBarLayout = findViewById<AppBarLayout>(R.id.appbarid)
        mAppBarLayout.addOnOffsetChangedListener( ToolbarOffsetListener(this, toolbar) )
        recyclerView = findViewById(R.id.recylerfonts)
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.setSpanSizeLookup(i0_2(3))
        recyclerView?.setLayoutManager(layoutManager)
        // A null prefs object counts as false, so the activity then behaves as if no fetch had
        // ever succeeded, which allows the fallback retry.
        fontsReaderEnabled = NewDesign.prefs?.getBoolean("fontsReader", false) ?: false

        // The block runs in lifecycleScope, so it starts on the main thread and is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch(
            block = FontsLoadTask(this, null)
        )

    }

    // Downloads the fonts list and caches it; falls back to the cached or bundled list.
    fun loadFonts(urlStr: String): String {
        var jsonData = "[]"
        return try {
            jsonData = JsonLoader.fetchText(urlStr)
            // A fetched body is cached only when it is non-empty and passes d_2.H; otherwise the
            // stored copy is returned. The asset is read on every such path because it is the
            // default argument, even when a cached value exists.
            if (jsonData.isNotEmpty() && d_2.H(jsonData)) {
                val sharedPreferences = NewDesign.prefs
                sharedPreferences?.edit()?.putString("fonts_array", jsonData)
                    ?.putBoolean("fontsReader", true)?.apply()
            } else {
                // This yields "[]" only when NewDesign.prefs is null.
                jsonData = NewDesign.prefs?.getString("fonts_array", JsonLoader.readAsset(this, "op_fonts.json")) ?: "[]"
            }
            jsonData
        } catch (e: Exception) {
            jsonData = NewDesign.prefs?.getString("fonts_array", JsonLoader.readAsset(this, "op_fonts.json")) ?: "[]"
            // A null message becomes "", so an exception without a message never triggers the
            // retry below.
            val msg = e.message ?: ""

            val url = "https://raw.githubusercontent.com/sample-user/testrepo/main/dataths/fonts_jsn.json"
            // The retry runs when the message contains "not found" or "timed out", no fetch had
            // succeeded when the activity was created, and the failed address is not the fallback
            // one. Example: the first address times out on a first launch, so loadFonts(url) runs.
            // If that call also times out, its own urlStr equals url, the check fails, and it
            // returns the cached or bundled text, so the recursion goes at most one level deep.
            if ((("not found" in msg && !fontsReaderEnabled) || ("timed out" in msg && !fontsReaderEnabled)) && urlStr != url) {
                jsonData = loadFonts(url)
            }
            jsonData
        }
    }

}
