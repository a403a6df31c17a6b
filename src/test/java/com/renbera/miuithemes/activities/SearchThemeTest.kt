/*
 * Checks SearchTheme's live search over the catalogue themes. Typing into the input and idling the
 * main looper fills the results, which are read from the first adapter of the list's
 * ConcatAdapter. Before each test the catalogue is copied into filesDir and the MIUI, Oppo,
 * Samsung and lite caches are cleared, so searches run over those files.
 */
package com.renbera.miuithemes.activities

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.ConcatAdapter
import app.contentsync.ThemeCache
import app.feed.adapters.ThemeListAdapter3
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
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
class SearchThemeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun catalogue() {
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null; ThemeCache.oppoThemes = null; ThemeCache.samsungThemes = null; ThemeCache.liteThemes = null
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
    }

    private fun search(text: String): SearchTheme {
        val screen = Robolectric.buildActivity(SearchTheme::class.java).setup().get()
        screen.searchInput!!.setText(text)
        // Idling runs the search work the text change posted.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun results(screen: SearchTheme) =
        ((screen.resultsList!!.adapter as ConcatAdapter).adapters[0] as ThemeListAdapter3).items.map { it.title }

    @Test
    fun wordMatchingSeveralThemesListsThemAll() {
        val screen = search("Technology")
        // Three themes match, in this order.
        assertEquals(listOf("Midnight Terminal", "Retro Arcade", "Lunar Orbit"), results(screen))
        assertEquals(View.VISIBLE, screen.resultsList!!.visibility)
        assertEquals(View.GONE, screen.hintView!!.visibility)
    }

    @Test
    fun fewCachedThemesStillOpenTheSearch() {
        // Only 30 MIUI themes and empty Oppo and Samsung lists are cached; even with this few, the
        // progress bar must be gone.
        ThemeCache.miuiThemes = ArrayList(ThemeCache.getMiuiThemes(app).take(30))
        ThemeCache.oppoThemes = ArrayList(); ThemeCache.samsungThemes = ArrayList()
        assertEquals(View.GONE, search("").progressBar!!.visibility)
    }

    @Test
    fun wordMatchingNothingShowsNothingFoundHeader() {
        val screen = search("zebra")
        assertEquals(View.VISIBLE, screen.headerView!!.visibility)
        assertEquals(View.GONE, screen.resultsList!!.visibility)
    }

    @Test
    fun emptyQueryClearsResultsAndAsksForAQuery() {
        val screen = search("black")
        // Two results for black prove the list was filled before the clear.
        assertEquals(2, results(screen).size)
        screen.searchInput!!.setText("")
        // Clearing the text empties the results at once, without idling.
        assertEquals(emptyList<String>(), results(screen))
        assertEquals(View.VISIBLE, screen.hintView!!.visibility)
        // Submitting the empty query shows a toast asking for one.
        screen.searchInput!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(app.getString(R.string.Please_enter_a_search_query), ShadowToast.getTextOfLatestToast())
    }
}
