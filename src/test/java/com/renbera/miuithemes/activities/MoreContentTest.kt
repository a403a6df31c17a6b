/*
 * Checks MoreContent's sections, built from content keys for either themes or wallpapers, and its
 * cads_show mode of cards of the day followed by lite themes. Each test reloads the catalogue into
 * filesDir and clears the cached lists so content comes from those files. open polls until the
 * list has an adapter, and sections reads the titles from its HomeSectionAdapter.
 */
package com.renbera.miuithemes.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import adapters.ColoredCardHolder
import app.ads3.AdManager
import app.contentsync.ThemeCache
import app.feed.adapters.CardTodayAdapter
import app.feed.adapters.HomeSectionAdapter
import app.feed.adapters.WallpaperAdapter
import com.google.firebase.provider.FirebaseInitProvider
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.ThemeListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MoreContentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun catalogue() {
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null; ThemeCache.liteThemes = null; ThemeCache.wallpapers = null; ThemeCache.cardToday = null
        NewDesign.prefs = prefs
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** Screens reload an interstitial after showing one; none is left loaded for later tests. */
    @After
    fun noAdLeft() = AdManager.setInterstitialAd(null)

    private fun open(extras: Intent.() -> Unit): MoreContent {
        val screen = Robolectric.buildActivity(MoreContent::class.java, Intent(app, MoreContent::class.java).apply(extras)).setup().get()
        val list = list(screen)
        // Up to 100 rounds 50 ms apart; on timeout the screen is returned anyway, and the cast in
        // sections or the test itself fails instead.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (list.adapter != null) return screen; Thread.sleep(50) }
        return screen
    }

    private fun list(screen: MoreContent) = screen.findViewById<RecyclerView>(R.id.more_content_recycler)

    private fun sections(screen: MoreContent) = (list(screen).adapter as HomeSectionAdapter).sections.map { it.title }

    @Test
    fun themeSectionsFromContentKeysOpenTheirFullList() {
        val screen = open { putExtra("type", true) }
        assertEquals(listOf("After dark", "By the sea", "Less is more"), sections(screen))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.main_loading_progress).visibility)
        // The first section's holder shows the see-more text, whose click opens that section's
        // full list.
        val seeMore = (list(screen).findViewHolderForAdapterPosition(0) as ColoredCardHolder).subtitleText
        assertEquals(app.getString(R.string.section_see_more), seeMore.text.toString())
        seeMore.performClick()
        // peekNextStartedActivity leaves the intent queued for nextStartedActivity below; the poll
        // gives up after about a second.
        for (i in 1..20) { shadowOf(Looper.getMainLooper()).idle(); if (shadowOf(screen).peekNextStartedActivity() != null) break; Thread.sleep(50) }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ThemeListView::class.java.name, started.component!!.className)
        // The full list gets the section's tags as one space-separated string.
        assertEquals("dark night black", started.getStringExtra("tags"))
    }

    @Test
    fun wallpaperSectionsSkipKeysWithoutMatches() {
        val screen = open { putExtra("type", false) }
        // Less is more, listed for themes, has no matching wallpaper and is dropped, while In
        // bloom appears.
        assertEquals(listOf("After dark", "By the sea", "In bloom"), sections(screen))
        assertNotNull(screen.findViewById<android.widget.ImageButton>(R.id.back_arrow).drawable)
    }

    @Test
    fun missingKeysFileFallsBackToStoredKeys() {
        // Without more_content_keys.json the screen falls back to the JSON array under
        // content_key, giving one section per entry titled by its name.
        File(app.filesDir, "more_content_keys.json").delete()
        prefs.edit().putString("content_key", """[{"tags":"desert","name":"Dunes"}]""").commit()
        assertEquals(listOf("Dunes"), sections(open { putExtra("type", false) }))
    }

    @Test
    fun cardsOfTheDayThenLiteThemes() {
        // With cads_show the list is a ConcatAdapter: three cards of the day first, then four lite
        // themes in a WallpaperAdapter.
        val parts = (list(open { putExtra("cads_show", true) }).adapter as ConcatAdapter).adapters
        assertEquals(3, (parts[0] as CardTodayAdapter).itemCount)
        assertEquals(4, (parts[1] as WallpaperAdapter).itemCount)
    }
}
