/*
 * Checks that IdeaDisplay shows the title and description it is given, and that its action button
 * opens either a full theme or the lite viewer. open builds the extras a wallpaper list item
 * sends: theme_content picks the target, jsonwich names the store list and limitCount the position
 * in it. Each test first copies the catalogue into filesDir, clears the cached MIUI list so themes
 * come from those files, and sets up Firebase's init provider.
 */
package com.renbera.miuithemes.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.content2.Blog
import app.contentsync.ThemeCache
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.LiteThemeViewer
import com.renbera.miuithemes.views.ThemeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IdeaDisplayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val home = "https://main-mirror.example/app_data/img/card-morning-ideas-home.png"
    private val lock = "https://main-mirror.example/app_data/img/card-morning-ideas-lock.png"

    @Before
    fun catalogue() {
        // Overwrite is on so each test replaces files an earlier one left.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** The extras a non-compact wallpaper list item sends (app.design.ActionClickListener kind 4). */
    private fun open(theme: Boolean, json: String = "mi", position: Int = 1): IdeaDisplay {
        val intent = Intent(app, IdeaDisplay::class.java).putExtra("homesc", home).putExtra("locksc", lock)
            .putExtra("theme_content", theme).putExtra("jsonwich", json).putExtra("limitCount", position)
            .putExtra("title", "Morning ideas").putExtra("info", "A home and lock screen pair").putExtra("premium", false)
        return Robolectric.buildActivity(IdeaDisplay::class.java, intent).setup().get()
    }

    @Test
    fun themeIdeaOpensItsThemeFromTheStoreList() {
        val screen = open(theme = true)
        assertEquals("Morning ideas", screen.findViewById<TextView>(R.id.title_text).text)
        assertEquals("A home and lock screen pair", screen.findViewById<TextView>(R.id.desc_text).text)
        // A dark page under the white arrow.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance((screen.window.decorView.background as android.graphics.drawable.ColorDrawable).color) < 0.1)
        screen.findViewById<View>(R.id.action_button).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ThemeView::class.java.name, started.component!!.className)
        // The theme arrives as JSON under themeDataJson; with store mi and position 1 it is the
        // catalogue's Paper Garden.
        assertEquals("Paper Garden", Gson().fromJson(started.getStringExtra("themeDataJson"), Blog::class.java).title)
    }

    @Test
    fun firstPositionOrUnknownStoreOpensNothing() {
        // Position 0 and an empty store name each start nothing, so nextStartedActivity is null.
        open(theme = true, position = 0).also { it.findViewById<View>(R.id.action_button).performClick(); assertNull(shadowOf(it).nextStartedActivity) }
        open(theme = true, json = "").also { it.findViewById<View>(R.id.action_button).performClick(); assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun liteIdeaOpensLiteViewerWithBothScreens() {
        val screen = open(theme = false)
        screen.findViewById<View>(R.id.action_button).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(LiteThemeViewer::class.java.name, started.component!!.className)
        // The title and both image addresses pass through unchanged under lite_name, home and
        // lock.
        assertEquals(listOf("Morning ideas", home, lock), listOf("lite_name", "home", "lock").map { started.getStringExtra(it) })
    }

    @Test
    fun progressEndsWhenHomePreviewLoads() {
        // The server answers the preview image requests made during the wait.
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        val bar = try {
            val bar = open(theme = false).findViewById<View>(R.id.idea_progress_bar)
            // Up to 200 rounds 50 ms apart, about ten seconds, each idling the main looper so the
            // load callback can hide the bar; the server stops in finally either way.
            for (i in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (bar.visibility == View.GONE) break; Thread.sleep(50) }
            bar
        } finally {
            server.stop()
        }
        // Checked after the loop, so a timeout fails here rather than inside the loop.
        assertEquals(View.GONE, bar.visibility)
    }
}
