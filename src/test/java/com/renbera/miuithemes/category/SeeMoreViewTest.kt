/*
 * Robolectric tests for SeeMoreView, whose view_content extra chooses what it lists: lite themes
 * (1), cards of the day (2), device posts or lite themes depending on brand (3), or wallpaper
 * categories (4). Before each test catalogue() copies the catalogue files, clears three ThemeCache
 * lists, sets the preferences and registers the Firebase provider. After each test brandBack
 * restores the manufacturer held in brand and clears the interstitial. open() polls with a
 * condition the caller can choose, and clickFirst clicks row 0 and waits until an activity has
 * been started.
 */
package com.renbera.miuithemes.category

import com.renbera.miuithemes.setBrand
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdManager
import app.contentsync.ThemeCache
import app.feed.adapters.CardTodayAdapter
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.PostAdapter
import app.feed.adapters.WallpaperAdapter
import com.google.firebase.provider.FirebaseInitProvider
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.IdeaDisplay
import com.renbera.miuithemes.views.DeepLinkClass
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SeeMoreViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)
    /**
     * Read when the test instance is created, before any setBrand call, so brandBack can restore
     * it.
     */
    private val brand = NewDesign.manufacturer

    @Before
    fun catalogue() {
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.liteThemes = null; ThemeCache.cardToday = null; ThemeCache.wallpapers = null
        NewDesign.prefs = prefs
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }


    /** Screens reload an interstitial after showing one; none is left loaded for later tests. */
    @After
    fun brandBack() { setBrand(brand); AdManager.setInterstitialAd(null) }

    private fun open(content: Int?, until: (RecyclerView) -> Boolean = { it.adapter != null }): SeeMoreView {
        val intent = Intent(app, SeeMoreView::class.java)
        // A null content leaves the extra out entirely.
        if (content != null) intent.putExtra("view_content", content)
        val screen = Robolectric.buildActivity(SeeMoreView::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.content_recyclerview)
        // Up to 150 rounds of 50 ms real-time sleep, about 7.5 s, then the screen is returned even
        // if the condition never held.
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); if (until(list)) return screen; Thread.sleep(50) }
        return screen
    }

    private fun list(screen: SeeMoreView) = screen.findViewById<RecyclerView>(R.id.content_recyclerview)

    private fun clickFirst(screen: SeeMoreView): Intent {
        list(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // peekNextStartedActivity does not remove the intent, so the line below still returns it;
        // the wait is at most 20 rounds, about 1 s.
        for (i in 1..20) { shadowOf(Looper.getMainLooper()).idle(); if (shadowOf(screen).peekNextStartedActivity() != null) break; Thread.sleep(50) }
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun liteThemesOpenAsIdeas() {
        val screen = open(1)
        assertEquals(4, (list(screen).adapter as WallpaperAdapter).itemCount)
        val started = clickFirst(screen)
        assertEquals(IdeaDisplay::class.java.name, started.component!!.className)
        // The first lite theme's home screen picture arrives as the homesc extra.
        assertEquals("https://main-mirror.example/app_data/img/lite-calm-lake-home.png", started.getStringExtra("homesc"))
    }

    @Test
    fun cardsOfTheDayOpenTheirCollection() {
        val screen = open(2)
        assertEquals(3, (list(screen).adapter as CardTodayAdapter).itemCount)
        val started = clickFirst(screen)
        assertEquals(ContentListViewImage::class.java.name, started.component!!.className)
        // The card's tags are passed on to the collection screen.
        assertEquals("dark neon black", started.getStringExtra("tags"))
    }

    @Test
    fun devicePostsComeFromServerThenFromCache() {
        setBrand("xiaomi")
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        // Waits for a PostAdapter rather than any adapter, and stops the server once the screen is
        // filled.
        val screen = try { open(3) { it.adapter is PostAdapter } } finally { server.stop() }
        assertEquals(listOf("Aurora Glass review", "Midnight Terminal review"), (list(screen).adapter as PostAdapter).items.map { it.title })
        // The fetched posts are stored under fast_open_overview.
        assertTrue(prefs.getString("fast_open_overview", "")!!.contains("Aurora Glass review"))
        val started = clickFirst(screen)
        assertEquals(DeepLinkClass::class.java.name, started.component!!.className)
        assertEquals("themes://content/aurora-glass", started.dataString)
        // Within 15 minutes the stored posts are shown without asking the server.
        assertEquals(2, (list(open(3)).adapter as PostAdapter).itemCount)
    }

    @Test
    fun devicePostsUnreachableWithoutCacheShowsMessage() {
        setBrand("samsung")
        // Waits for a toast instead of an adapter, since for a samsung brand with neither server
        // nor cache the list gets none.
        val screen = open(3) { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.no_downloaded_themes), ShadowToast.getTextOfLatestToast())
        assertNull(list(screen).adapter)
    }

    @Test
    fun otherBrandsGetLiteThemes() {
        // The default brand takes the lite themes path for content 3, the same four items as
        // content 1.
        assertEquals(4, (list(open(3)).adapter as WallpaperAdapter).itemCount)
    }

    @Test
    fun wallpaperCategoriesNeedFullCatalogueAndSkipEncodedNames() {
        // The stand-in catalogue holds the 231 the screen needs ("View the rest" on the home strip).
        assertEquals(231, (list(open(4)).adapter as CategoryAdapter).items.size)
        val walls = JSONArray()
        for (i in 0 until 231) walls.put(JSONObject().put("title", "Cat$i dark").put("image", "https://main-mirror.example/w$i.png"))
        // put with an index replaces entry 0, so there are still 231 entries, one with an empty
        // title and a picture name holding & and %.
        walls.put(0, JSONObject().put("title", "").put("image", "https://main-mirror.example/a-b&c%d.png"))
        File(app.filesDir, "gen_walls.json").writeText(walls.toString())
        // Clearing the cache makes the next screen read the rewritten file.
        ThemeCache.wallpapers = null
        val screen = open(4)
        // 231 − 1 = 230: only the entry with the encoded name is dropped.
        assertEquals(230, (list(screen).adapter as CategoryAdapter).items.size)
        val started = clickFirst(screen)
        assertEquals(ThemeListView::class.java.name, started.component!!.className)
        // A category opens ThemeListView with the anoth extra set to 6.
        assertEquals(6, started.getIntExtra("anoth", 0))
    }

    @Test
    fun noExtraShowsNothing() {
        // The condition is always true, so open returns after the first looper drain.
        val screen = open(null) { true }
        assertNull(list(screen).adapter)
        // Without an extra the loading view stays up and no adapter is set, though the back button
        // still gets its icon.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.server_loading_view).visibility)
        assertNotNull(screen.findViewById<android.widget.ImageButton>(R.id.back_button).drawable)
    }
}
