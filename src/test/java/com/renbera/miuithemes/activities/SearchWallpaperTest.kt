/*
 * Checks SearchWallpaper over the catalogue wallpapers plus 14 added titles. It covers results for
 * a matching word, the nothing-found state and its reset, and the suggestion words for an empty
 * query. search starts the screen, sets the text and idles the main looper so the results are in
 * place.
 */
package com.renbera.miuithemes.activities

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.contentsync.ThemeCache
import app.feed.BlogAdapter
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.google.firebase.provider.FirebaseInitProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SearchWallpaperTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The catalogue's wallpapers plus 14 more titled alike, for a word that matches several. */
    @Before
    fun catalogue() {
        val walls = JSONArray(File("server/catalogue/gen_walls.json").readText())
        // Ids 3001 to 3014 with titles Blue Sky 1 to Blue Sky 14.
        for (i in 1..14) walls.put(JSONObject().put("id", 3000 + i).put("title", "Blue Sky $i").put("image", "https://main-mirror.example/img/sky-$i.png"))
        File(app.filesDir, "gen_walls.json").writeText(walls.toString())
        // Cleared so the screen reads the file just written.
        ThemeCache.wallpapers = null
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
    }

    private fun search(text: String): SearchWallpaper {
        val screen = Robolectric.buildActivity(SearchWallpaper::class.java).setup().get()
        screen.searchText!!.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun wordMatchingSeveralWallpapersListsThem() {
        // Upper-case SKY still finds the Blue Sky titles, so matching ignores case; exactly 14
        // hits means no catalogue title matches sky.
        val screen = search("SKY")
        assertEquals(14, screen.adapter!!.items.size)
        assertEquals(14, screen.adapter!!.itemCount)
        assertTrue(screen.adapter!!.items.all { it.title.startsWith("Blue Sky") })
        // The adapter holding the results is the one attached to the list.
        assertEquals(screen.adapter, screen.blogsList!!.adapter)
        assertTrue(screen.blogsList!!.isShown)
        assertEquals(View.GONE, screen.titleText!!.visibility)
    }

    @Test
    fun wordMatchingNothingShowsNothingFound() {
        val screen = search("zebra")
        assertEquals(View.VISIBLE, screen.titleText!!.visibility)
        assertEquals(View.GONE, screen.blogsList!!.visibility)
        // Back leaves the query for the keyword list.
        screen.finish()
        // After finish the nothing-found text is hidden and the list shown again.
        assertEquals(View.GONE, screen.titleText!!.visibility)
        assertEquals(View.VISIBLE, screen.blogsList!!.visibility)
    }

    @Test
    fun emptyQueryShowsSuggestionWordsAndAsksForAQuery() {
        val screen = search("pines")
        screen.searchText!!.setText("")
        // The list's BlogAdapter now holds suggestion words instead of results.
        val words = (screen.blogsList!!.adapter as BlogAdapter).blogs
        // The first word of each of the first 24 titles.
        val catalogue = JSONArray(File("server/catalogue/gen_walls.json").readText())
        // Only the file in server/catalogue is read, so the Blue Sky titles appended after it play
        // no part.
        val firstWords = (0 until catalogue.length()).map { catalogue.getJSONObject(it).getString("title").substringBefore(" ").lowercase() }
        assertEquals(firstWords.take(24), words)
        // The empty icon shows while the query is empty.
        assertEquals(View.VISIBLE, screen.emptyIcon!!.visibility)
        screen.searchText!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(app.getString(R.string.Please_enter_a_search_query), ShadowToast.getTextOfLatestToast())
    }
}
