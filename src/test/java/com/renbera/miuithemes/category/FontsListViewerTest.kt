/*
 * Robolectric tests for FontsListViewer, opened through the themes header's button at position 6
 * and replayed from the recorded intent. Each test writes op_fonts.json into filesDir before
 * opening, or leaves it out to get the bundled fonts. open() then waits, without moving the clock,
 * until the font list has an adapter. Clicking a row starts ThemeView with the font packed as a
 * JSON Blog and its size in extras.
 */
package com.renbera.miuithemes.category

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import adapters.HeaderAdapter
import adapters.ThemeNavigationListener
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.content2.Blog
import com.google.gson.Gson
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FontsListViewerTest {
    private val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    // An interstitial left loaded by an earlier test would hold the opening until it is closed.
    @org.junit.Before
    fun noAdLeftOver() { app.ads3.AdManager.interstitialAd = null }

    /** Opens the fonts list as the themes header's button on OPPO/realme does and waits until it is filled. */
    private fun open(): FontsListViewer {
        ThemeNavigationListener(HeaderAdapter(home), 6).onClick(View(home))
        val intent: Intent = shadowOf(home).nextStartedActivity
        val viewer = Robolectric.buildActivity(FontsListViewer::class.java, intent).setup().get()
        // A zero clock step polls without moving the fake time.
        idleUntil(clockStep = Duration.ZERO) { viewer.fontList!!.adapter != null }
        return viewer
    }

    @Test
    fun catalogueFontsAreListedAndOpenInThemeView() {
        // A second entry without masterId is skipped.
        File(home.filesDir, "op_fonts.json").writeText(
            """[{"fileSize":3072,"masterId":501,"name":"Serif","hdPicUrl":["https://s.example/f1.png"]},{"name":"No id"}]""")
        val viewer = open()
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.fonts_progress).visibility)
        val list = viewer.fontList!!
        assertEquals(1, list.adapter!!.itemCount)
        // No window lays the list out, so this makes it create its first row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(ThemeView::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("fonts", false))
        val font = Gson().fromJson(next.getStringExtra("themeDataJson"), Blog::class.java)
        // The font's name becomes the Blog title and its masterId, as a string, the desc.
        assertEquals("Serif" to "501", font.title to font.desc)
        assertEquals("https://s.example/f1.png", font.image)
        // fileSize 3072 divided by 1024 gives the expected "3".
        assertEquals("3", next.getStringExtra("ssizze"))
    }

    @Test
    fun withNativeAdsOffEachFontIsOneRow() {
        // Twelve fonts with masterId 1 to 12.
        File(home.filesDir, "op_fonts.json").writeText((1..12).joinToString(",", "[", "]") { """{"masterId":$it,"name":"F$it","hdPicUrl":["https://s.example/$it.png"]}""" })
        // The flag is static, so the finally block turns it back on for later tests.
        com.renbera.miuithemes.NewDesign.nativeAdsEnabled = false
        try {
            // With native ads off the count equals the number of fonts, with no ad rows between
            // them.
            assertEquals(12, open().fontList!!.adapter!!.itemCount)
        } finally {
            com.renbera.miuithemes.NewDesign.nativeAdsEnabled = true
        }
    }

    @Test
    fun withoutCatalogueTheBundledFontsAreListed() {
        // No op_fonts.json is written, so the three bundled fonts are listed.
        assertEquals(3, open().fontList!!.adapter!!.itemCount)
    }
}
