/*
 * Opens a piece of content from an incoming link and then passes control on. onCreate shows a
 * splash layout, reads the stored last check time and starts checkUpdateData in the activity's
 * lifecycle scope. openDeepLink takes the last path segment of the link, finds a matching entry in
 * ThemeCache and records it in selectedTheme, wallMode and liteMode. It then fills exactly one of
 * three intents with extras and hands all three to DeepLinkBlock on the main thread. Any finish of
 * this screen relaunches NewDesign and clears the task's activities.
 */
package com.renbera.miuithemes.views

import app.design.BackPressHandler

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

import app.contentsync.ThemeCache

import app.content2.Blog

import callbacks.DeepLinkBlock
import app.tasks3.checkUpdateData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeepLinkClass : AppCompatActivity() {

    /**
     * Set by openDeepLink; stays null when the link has no data or no cached entry matches the
     * key.
     */
    var selectedTheme: Blog? = null
    /**
     * At most one of wallMode and liteMode is set, and only for the "wall_" and "lite_" branches;
     * they pick which intent receives extras.
     */
    var wallMode = false
    var liteMode = false

    lateinit var dlProgress: ProgressBar
    lateinit var dlTitle: TextView
    lateinit var dlStatus: TextView
    lateinit var dlRetry: Button

    /**
     * super.finish is never called; finishAffinity closes this activity together with the others
     * below it in the task, leaving NewDesign as the only screen.
     */
    override fun finish() {

        val intent = Intent(this, NewDesign::class.java)
        startActivity(intent)
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link_splash)

        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        dlProgress = findViewById(R.id.dl_progress)
        dlTitle = findViewById(R.id.dl_title)
        dlStatus = findViewById(R.id.dl_status)
        dlRetry = findViewById(R.id.dl_retry)
        val prefs = getSharedPreferences("the_themes", Context.MODE_PRIVATE)
        // Falls back to 0 when no check time has been stored yet.
        var currentTimeMillis = prefs.getLong("lastCheckTimeMillis", 0)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 6))
        // The coroutine is tied to lifecycleScope, so it is cancelled if the activity is destroyed
        // before checkUpdateData finishes.
        lifecycleScope.launch { checkUpdateData(currentTimeMillis, prefs, this@DeepLinkClass) }
    }

    companion object {

        // Resolves the content named by the deep link path, fills the matching intent
        // and continues on the main thread.
        @JvmStatic
        suspend fun openDeepLink(activity: DeepLinkClass, preferences: SharedPreferences) {
            val themeIntent = Intent(activity, ThemeView::class.java)
            val wallIntent = Intent(activity, WallView::class.java)
            val liteIntent = Intent(activity, LiteThemeViewer::class.java)
            val data = activity.intent.data
            if (data != null) {
                // For a path such as "/content/mit_42" the key is "mit_42", which the first branch
                // turns into id "42"; with no path the key is empty, no branch matches and
                // selectedTheme stays null.
                val contentKey = data.path?.substringAfterLast("/") ?: ""
                // The prefixes are tested with contains and in this order, so a key containing
                // several of them takes the first branch that matches. Matching is by substring,
                // so the first cached entry whose desc contains the id wins.
                if (contentKey.contains("mit_")) {
                    val id = contentKey.replace("mit_", "")
                    activity.selectedTheme = ThemeCache.getMiuiThemes(activity).firstOrNull { it.desc.contains(id) }
                } else if (contentKey.contains("gat_")) {
                    val id = contentKey.replace("gat_", "")
                    activity.selectedTheme = ThemeCache.getSamsungThemes(activity).firstOrNull { it.desc.contains(id) }
                } else if (contentKey.contains("opt_")) {
                    val id = contentKey.replace("opt_", "")
                    activity.selectedTheme = ThemeCache.getOppoThemes(activity).firstOrNull { it.desc.contains(id) }
                } else if (contentKey.contains("wall_")) {
                    val id = contentKey.replace("wall_", "")
                    // Wallpapers are matched on their image field and lite themes on homescreen,
                    // not on desc.
                    activity.selectedTheme = ThemeCache.getWallpapers(activity).firstOrNull { it.image.contains(id) }
                    activity.wallMode = true
                } else if (contentKey.contains("lite_")) {
                    val id = contentKey.replace("lite_", "")
                    activity.selectedTheme = ThemeCache.getLiteThemes(activity).firstOrNull { it.homescreen.contains(id) }
                    activity.liteMode = true
                }
                // Extras are added only when a match was found; otherwise all three intents reach
                // DeepLinkBlock without extras.
                val theme = activity.selectedTheme
                if (theme != null) {
                    if (activity.wallMode) {
                        wallIntent.putExtra("image", theme.image)
                        wallIntent.putExtra("title", activity.selectedTheme?.title)
                        wallIntent.putExtra("design", activity.selectedTheme?.design)
                        wallIntent.putExtra("special", activity.selectedTheme?.specialWall)
                        wallIntent.putExtra("fromdeep", true)
                    } else if (activity.liteMode) {
                        liteIntent.putExtra("lite_name", theme.name)
                        liteIntent.putExtra("lite_desc", activity.selectedTheme?.info)
                        liteIntent.putExtra("home", activity.selectedTheme?.homescreen)
                        liteIntent.putExtra("lock", activity.selectedTheme?.lockscreen)
                        liteIntent.putExtra("fromdeep", true)
                    } else {
                        // Theme entries are passed as the whole Blog object serialized to JSON,
                        // not as separate fields.
                        themeIntent.putExtra("themeDataJson", Gson().toJson(activity.selectedTheme))
                        themeIntent.putExtra("fromdeep", true)
                    }
                }
            }
            // DeepLinkBlock runs on every call, including when the link had no data or matched
            // nothing.
            withContext(Dispatchers.Main) { DeepLinkBlock(activity, wallIntent, liteIntent, themeIntent, preferences).run() }
        }
    }

}
