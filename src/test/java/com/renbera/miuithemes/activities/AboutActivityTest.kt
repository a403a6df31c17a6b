/*
 * Fills the About screen from prefs and catalogue files and checks what it shows: version, last
 * check time, mirror region and catalogue counts. Without data it shows a dash, main and zero
 * instead. setUp clears prefs and the in-memory theme lists, so every count comes from the files a
 * test puts in place.
 */
package com.renbera.miuithemes.activities

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.content.Intent
import android.widget.TextView
import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        NewDesign.prefs = prefs
        // Emptied so that the screen loads from files, not from lists an earlier test cached.
        ThemeCache.miuiThemes = null; ThemeCache.oppoThemes = null; ThemeCache.samsungThemes = null
        ThemeCache.liteThemes = null; ThemeCache.wallpapers = null
    }

    private fun open(): AboutActivity {
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        val count = activity.findViewById<TextView>(R.id.total_items)
        // A zero clock step runs only tasks already due, without moving the looper clock, until
        // total_items is filled.
        idleUntil(clockStep = Duration.ZERO) { count.text.isNotEmpty() }
        return activity
    }

    private fun text(activity: AboutActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsVersionLastCheckMirrorAndCatalogueSize() {
        // Copies every file under server/catalogue into the app's files folder, replacing any
        // already there.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        val checked = 1_700_000_000_000L
        prefs.edit().putLong("lastCheckTimeMillis", checked).putString("userRegion", "ru").commit()
        val activity = open()
        assertEquals(app.getString(R.string.tag_version) + ": 8.3 (227)", text(activity, R.id.textViewVersion))
        // Formatted with the same pattern and the default locale and time zone, so the check holds
        // wherever it runs.
        assertEquals(SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(Date(checked)), text(activity, R.id.textViewLastUpdateSearch))
        assertEquals("ru", text(activity, R.id.textViewUnderSiteReg))
        // 379 catalogue entries, three of them sharing another's image.
        assertEquals("376", text(activity, R.id.textViewPagesViews))
        val rows = activity.findViewById<android.widget.LinearLayout>(R.id.category_list)
        // Six category rows; the third is Samsung's, with its count.
        assertEquals(6, rows.childCount)
        assertEquals("Samsung", rows.getChildAt(2).findViewById<TextView>(R.id.category_name).text.toString())
        assertEquals("48", rows.getChildAt(2).findViewById<TextView>(R.id.category_count).text.toString())
        assertEquals("382", text(activity, R.id.total_items))
    }

    @Test
    fun withoutDataShowsDashMainMirrorAndNoItems() {
        val activity = open()
        // No lastCheckTimeMillis gives a dash, and no userRegion gives main.
        assertEquals("—", text(activity, R.id.textViewLastUpdateSearch))
        assertEquals("main", text(activity, R.id.textViewUnderSiteReg))
        assertEquals("0", text(activity, R.id.textViewPagesViews))
    }
}
