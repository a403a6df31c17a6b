/*
 * Opens DeepLinkClass with ACTION_VIEW links and checks which screen it starts and with what
 * extras. catalogue() copies the catalogue files, clears ThemeCache and empties the preferences,
 * so each link resolves only against those files. started() polls with idleUntil, because the
 * intent for the next screen may only appear after more main-looper work. The last two tests start
 * a server from the folder in the server.dir property, so the retry button has an update to fetch
 * or to find unchanged.
 */
package com.renbera.miuithemes.views

import com.renbera.miuithemes.idleUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import app.contentsync.ContentLengthFetcher
import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import kotlinx.coroutines.runBlocking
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
class DeepLinkClassTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun catalogue() {
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null; ThemeCache.samsungThemes = null; ThemeCache.oppoThemes = null
        ThemeCache.wallpapers = null; ThemeCache.liteThemes = null
        // Emptied so values stored by other tests, such as datasizenow, do not affect how a link
        // resolves or retries.
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0).also { it.edit().clear().commit() }
    }

    private fun open(link: String): DeepLinkClass {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkClass::class.java)
        // No idle here: started() and the retry tests do the waiting themselves.
        return Robolectric.buildActivity(DeepLinkClass::class.java, intent).setup().get()
    }

    /** Waits for the screen the link opens and returns its intent. */
    private fun started(activity: DeepLinkClass): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null result is kept
        // in a local variable.
        idleUntil { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun themeLinksOpenThemeView() {
        // Links with different hosts and path prefixes each resolve to a theme whose title appears
        // in the JSON passed on.
        for ((link, title) in listOf("https://co.catalog.example/content/mit_aurora-glass" to "Aurora Glass",
            "https://ru.contentportal.example/content/gat_000051302" to "Velvet Rose",
            "https://wallhub-co.example/content/opt_40101" to "Coral Reef")) {
            val intent = started(open(link))
            assertEquals(ThemeView::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("themeDataJson")!!.contains(title))
            // fromdeep is set on every screen opened from a link.
            assertTrue(intent.getBooleanExtra("fromdeep", false))
        }
    }

    @Test
    fun wallLinkOpensWallView() {
        val intent = started(open("https://ru.catalog.example/content/wall_neon-alley"))
        assertEquals(WallView::class.java.name, intent.component!!.className)
        assertEquals("Neon Alley", intent.getStringExtra("title"))
        assertTrue(intent.getBooleanExtra("special", false))
    }

    @Test
    fun liteLinkOpensLiteViewer() {
        val intent = started(open("https://co.contentportal.example/content/lite_city-lights-home"))
        assertEquals(LiteThemeViewer::class.java.name, intent.component!!.className)
        assertEquals("City Lights", intent.getStringExtra("lite_name"))
    }

    @Test
    fun linkToAThemeOnlyInTheUpdateOpensItOnRetry() {
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        try {
            // This theme is not in the copied files, so the first lookup fails and shows the retry
            // button. The click then fetches the update from the server and finds the theme.
            val activity = open("https://co.catalog.example/content/mit_winter-cabin")
            val retry = activity.findViewById<View>(R.id.dl_retry)
            idleUntil { retry.visibility == View.VISIBLE }
            retry.performClick()
            val intent = started(activity)
            assertEquals(ThemeView::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("themeDataJson")!!.contains("Winter Cabin"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun retryWithNoNewDataOffersTheRetryAgain() {
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        try {
            // The content length the server reports is stored as datasizenow, so the retry finds
            // no new data.
            val size = runBlocking { ContentLengthFetcher("https://updates.example/").fetch() }
            NewDesign.prefs!!.edit().putLong("datasizenow", size).commit()
            val activity = open("https://co.catalog.example/content/mit_no-such-theme")
            val retry = activity.findViewById<View>(R.id.dl_retry)
            idleUntil { retry.visibility == View.VISIBLE }
            retry.performClick()
            // After the click the retry button shows again, and the progress view is hidden.
            idleUntil { retry.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, retry.visibility)
            assertEquals(View.GONE, activity.dlProgress.visibility)
        } finally {
            server.stop()
        }
    }
}
