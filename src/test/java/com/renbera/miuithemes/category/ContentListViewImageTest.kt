/*
 * Robolectric tests for ContentListViewImage, the list screen that cards and banners open. Before
 * each test catalogue() copies every catalogue file into filesDir, clears the three ThemeCache
 * lists so they are read again from those copies, and registers the Firebase provider. card()
 * builds the extras a card of the day sends. open() builds the screen and polls until its list has
 * an adapter. titles() reads the names from whichever adapter type the list ended up with.
 */
package com.renbera.miuithemes.category

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.contentsync.ThemeCache
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeListAdapter3
import com.google.firebase.provider.FirebaseInitProvider
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.activities.SearchWallpaper
import com.renbera.miuithemes.views.ThemeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentListViewImageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun catalogue() {
        // Overwrite is on, so a copy already in filesDir is replaced.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null; ThemeCache.liteThemes = null; ThemeCache.wallpapers = null
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
        // Registers FirebaseInitProvider the way the app would at start-up.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    private fun open(intent: Intent = Intent()): ContentListViewImage {
        intent.setClass(app, ContentListViewImage::class.java)
        val screen = Robolectric.buildActivity(ContentListViewImage::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.contentRecyclerView)
        // Up to 100 rounds of draining the main looper and sleeping 50 ms of real time (about 5
        // s), so work on other threads can post its result; after that the screen is returned
        // anyway and the test's own assertions fail.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (list.adapter != null) return screen; Thread.sleep(50) }
        return screen
    }

    /**
     * Any adapter of another type, or none, throws an AssertionError that names it ("null" when
     * the list has no adapter).
     */
    private fun titles(screen: ContentListViewImage): List<String> =
        when (val a = screen.findViewById<RecyclerView>(R.id.contentRecyclerView).adapter) {
            is ThemeListAdapter3 -> a.items
            is ThemeListAdapter -> a.items
            is PosterAdapter -> a.items
            else -> throw AssertionError(a.toString())
        }.map { it.title.ifEmpty { it.name } }

    /** The extras the card-of-the-day list (app.feed.adapters.ClickHandler) sends. */
    private fun card(themes: Boolean, tags: String, from: Int = 0, until: Int = 0) = Intent()
        .putExtra("tags", tags).putExtra("shadowColor", "#1E1B4B").putExtra("themetrue", themes)
        .putExtra("info", "Neon accents on black").putExtra("limite", 0).putExtra("name", "Dark and bright")
        .putExtra("daylimite", from).putExtra("daylimite_end", until)
        .putExtra("imgLink", "https://main-mirror.example/app_data/img/card-dark-bright.png").putExtra("card_today_adapter", true)

    @Test
    fun themeCardShowsThemesOfItsDaysAndOpensOne() {
        val screen = open(card(true, "dark neon black", 20261001, 20261231))
        assertEquals("Dark and bright", screen.findViewById<TextView>(R.id.textTitleCollapsing).text)
        assertEquals("Neon accents on black", screen.findViewById<TextView>(R.id.image_info).text)
        // Exactly these three catalogue themes, in this order.
        assertEquals(listOf("Aurora Glass", "Paper Garden", "Midnight Terminal"), titles(screen))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loader).visibility)
        val row = screen.findViewById<RecyclerView>(R.id.contentRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // The names read light on the darkened list.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(row.findViewById<TextView>(R.id.title).currentTextColor) > 0.5)
        row.performClick()
        assertEquals(ThemeView::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun wallpaperCardFiltersByTags() {
        // Two tags are given, and only the two wallpapers tagged with them are listed.
        assertEquals(listOf("Misty Pines", "Ocean Glass"), titles(open(card(false, "pines ocean"))))
        // A card matching more than eight wallpapers lists them all.
        val all = open(card(false, "white orange green pink")).findViewById<RecyclerView>(R.id.contentRecyclerView).adapter!!
        // itemCount counts every row of the adapter, here 11.
        assertEquals(11, all.itemCount)
    }

    @Test
    fun exclusiveCardShowsSpecialWallpapers() {
        // With empty tags, exclusiveW alone lists these five wallpapers in this order.
        assertEquals(listOf("Neon Alley", "Black Marble", "Silver Rain", "Christmas Eve", "Spring Blossom"), titles(open(card(false, "").putExtra("exclusiveW", true))))
    }

    /** The colour behind a view: the nearest background, its own or an ancestor's (a tint first). */
    private fun ground(view: View): Int? = generateSequence(view) { it.parent as? View }.first { it.background != null }
        .let { it.backgroundTintList?.defaultColor ?: (it.background as? ColorDrawable)?.color }

    @Test
    fun nameInfoAndBackArrowSitOnTheAccentTheyAreColouredFor() {
        // The tags banner with a mid green of its colours, and the dark card of the day.
        for (intent in listOf(card(false, "").putExtra("exclusiveW", true).putExtra("shadowColor", "#55d52c"), card(true, "dark"))) {
            val screen = open(intent)
            for (id in listOf(R.id.textTitleCollapsing, R.id.image_info)) {
                assertEquals(screen.accentColor, ground(screen.findViewById(id)))
                // 4.5:1 is the WCAG minimum contrast ratio for normal text.
                assertTrue(ColorUtils.calculateContrast(screen.findViewById<TextView>(id).currentTextColor, screen.accentColor) >= 4.5)
            }
            // The arrow is coloured for the picture's top once a picture is in, else for the accent.
            assertEquals(screen.overrideColor ?: screen.accentColor, ground(screen.findViewById(R.id.toolbar)))
        }
    }

    @Test
    fun liteCardPicksThemesById() {
        // The ids are joined by a pipe; the titles are compared as a set, so their order is not
        // checked.
        val intent = card(false, "").putExtra("onlyLiteThemes", true).putExtra("unique_content", "3103|3101")
        assertEquals(setOf("Golden Hour", "Calm Lake"), titles(open(intent)).toSet())
    }

    @Test
    fun searchMenuFollowsThemeMode() {
        val themes = open(card(true, "dark"))
        // The same menu item leads to a different search screen depending on the themetrue extra.
        shadowOf(themes).clickMenuItem(R.id.action_search)
        assertEquals(SearchTheme::class.java.name, shadowOf(themes).nextStartedActivity.component!!.className)
        val walls = open(card(false, "dark"))
        shadowOf(walls).clickMenuItem(R.id.action_search)
        assertEquals(SearchWallpaper::class.java.name, shadowOf(walls).nextStartedActivity.component!!.className)
    }

    @Test
    fun noExtrasGiveDefaultColourAndEmptyList() {
        val screen = open()
        // With no extras the accent falls back to #FF1000 and the list has an adapter with no
        // items.
        assertEquals(Color.parseColor("#FF1000"), screen.accentColor)
        assertEquals(emptyList<String>(), titles(screen))
    }
}
