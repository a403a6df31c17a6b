/*
 * Runs ContentSyncTask end to end under Robolectric and counts its ready and failure callbacks,
 * once against the test server and once with nothing to reach. Each test then checks the saved
 * flag, the catalogue file and the list ThemeCache builds.
 */
package app.contentsync

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.renbera.miuithemes.NewDesign
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentSyncTaskTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var ready = 0
    private var failed = 0

    private fun sync() {
        NewDesign.prefs = activity.getSharedPreferences("the_themes", 0)
        // withContext(Main) inside the task needs the main looper to run while the test waits.
        var error: Throwable? = null
        // The task runs on its own thread inside runBlocking; any throwable is caught there and
        // rethrown on the test thread after the loop.
        val job = Thread { try { runBlocking { ContentSyncTask(activity, { ready++ }, { failed++ }).run() } } catch (e: Throwable) { error = e } }
        job.start()
        // Idles the main looper every 20 ms while the thread lives, then once more for work posted
        // at its end.
        while (job.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()
        error?.let { throw it }
    }

    @Test
    fun syncDownloadsCatalogueFromServer() {
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        try {
            sync()
        } finally {
            server.stop()
        }
        assertEquals(1, ready)
        assertTrue(NewDesign.prefs!!.getBoolean("base_downloaded", false))
        assertTrue(File(activity.filesDir, "mi_themes.json").length() > 0)
        // The cached list is cleared so getMiuiThemes reads the catalogue again; it must hold
        // three or more titles, none repeated.
        ThemeCache.miuiThemes = null
        val titles = ThemeCache.getMiuiThemes(activity).map { it.title }
        assertTrue(titles.toString(), titles.size >= 3)
        assertEquals(titles.size, titles.toSet().size)
    }

    @Test
    fun syncWithoutServerEndsInFailureWithBundledCatalogue() {
        // One host for base and update data (as Remote Config may set) and no mirror switching:
        // no update archive is tried.
        activity.getSharedPreferences("the_themes", 0).edit().putString("mirror_auto", "off")
            .putString("url_contents", "https://appcontents.example/")
            .putString("update_url_contents", "https://appcontents.example/").commit()
        sync()
        // Ready still runs once beside the failure, and the bundled catalogue still gives a
        // non-empty list.
        assertEquals(1, ready)
        assertEquals(1, failed)
        assertFalse(NewDesign.prefs!!.getBoolean("base_downloaded", false))
        ThemeCache.miuiThemes = null
        assertTrue(ThemeCache.getMiuiThemes(activity).isNotEmpty())
    }
}
