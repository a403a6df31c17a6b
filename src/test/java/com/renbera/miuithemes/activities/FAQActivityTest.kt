/*
 * Runs FAQActivity under Robolectric to check its question list in two cases: fetched from a local
 * server and cached in preferences, or taken from a fresh cache with no server at all. setUp
 * clears the "the_themes" store and hands it to NewDesign, so the activity and the assertions
 * share one empty store. open returns the fully set-up list.
 */
package com.renbera.miuithemes.activities

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contentsync.ThemeCache
import app.feed.ExpandableListAdapter
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import org.junit.Assert.assertEquals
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
class FAQActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        NewDesign.prefs = prefs
    }

    private fun open() = Robolectric.buildActivity(FAQActivity::class.java, Intent(app, FAQActivity::class.java)).setup().get()
        .findViewById<RecyclerView>(R.id.faqRecyclerView)

    private fun titles(list: RecyclerView): List<String> {
        // Rows exist as child views only after layout; a 1080 by 5000 pixel box fits every entry,
        // so childCount counts them all.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleTextView).text.toString() }
    }

    @Test
    fun loadsQuestionsFromServerAndCachesThem() {
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        val list: RecyclerView
        try {
            list = open()
            idleUntil(clockStep = Duration.ZERO) { list.adapter!!.itemCount >= 5 }
        } finally {
            // Stopped in finally so a failed wait leaves no server running for later tests.
            server.stop()
        }
        // Welcome and the guarantee entry stay; the ads entry gives way to the three from the server.
        val titles = titles(list)
        assertEquals(titles.toString(), 5, titles.size)
        assertTrue(titles.toString(), "Why does a theme not open on my phone?" in titles)
        // The cached JSON, holding the server entry with id 202, and a nonzero last-run time must
        // both be written for a later start to reuse them.
        assertTrue(prefs.getString("faq_cached_data", "")!!.contains("\"id\":202"))
        assertTrue(prefs.getLong("faq_last_run_time", 0) > 0)
    }

    @Test
    fun freshCacheIsShownAndAnswerOpensOnTap() {
        // A last run 3,600,000 ms (one hour) ago keeps the cache fresh, so the single cached
        // question is shown and nothing is fetched.
        prefs.edit().putLong("faq_last_run_time", System.currentTimeMillis() - 3_600_000)
            .putString("faq_cached_data", "[{\"id\":7,\"name\":\"Cached question\",\"info\":\"Cached answer: {themes_count} themes, 15000 wallpapers\"}]").commit()
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        // Clearing each ThemeCache list makes the counts in the answer come from the catalogue
        // files just copied.
        ThemeCache.miuiThemes = null; ThemeCache.oppoThemes = null; ThemeCache.samsungThemes = null
        ThemeCache.liteThemes = null; ThemeCache.wallpapers = null
        val list = open()
        // The counts come in as GridSizeUpdater gives them: 144 themes and 4 lite themes, 231
        // wallpapers, each rounded up to the thousand.
        idleUntil { (list.adapter as ExpandableListAdapter).upperBound != 15000 }
        val titles = titles(list)
        assertEquals(titles.toString(), 3, titles.size)
        val row = list.getChildAt(titles.indexOf("Cached question"))
        val answer = row.findViewById<TextView>(R.id.detailsTextView)
        // Answers start collapsed until their toggle area is clicked.
        assertEquals(View.GONE, answer.visibility)
        row.findViewById<View>(R.id.toggleArea).performClick()
        assertEquals(View.VISIBLE, answer.visibility)
        // {themes_count} becomes 1 000 with a no-break space, and the 15000 in the text is swapped
        // for the new wallpaper bound of 1000 that the wait above saw replace 15000.
        assertEquals("Cached answer: 1\u00A0000 themes, 1000 wallpapers", answer.text.toString())
        // The guarantee entry's button leads to the problem report.
        list.getChildAt(titles.indexOf(app.getString(R.string.do_you_guarantee_about_your_default_themes_title)))
            .findViewById<View>(R.id.button1).performClick()
        assertEquals(ReportProblem::class.java.name, shadowOf(list.context as android.app.Activity).nextStartedActivity.component?.className)
        // A dark page under the white title and arrow.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(((list.context as android.app.Activity).window.decorView.background as android.graphics.drawable.ColorDrawable).color) < 0.1)
    }
}
