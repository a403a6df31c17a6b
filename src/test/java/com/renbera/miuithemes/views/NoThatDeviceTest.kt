/*
 * Drives the NoThatDevice screen under Robolectric and checks which parts it shows and where its
 * buttons lead. Before each test, the catalogue files are copied from the working directory into
 * the app's files dir. The theme caches are then cleared so they reload from those copies, the
 * shared prefs object is handed to NewDesign and the native-ads flag is reset. open builds the
 * activity through its lifecycle with an optional help_text extra, and sections waits for the
 * list's adapter before reading the section subtitles. The brand read when the test class is
 * created is put back after each test, because some tests change it.
 */
package com.renbera.miuithemes.views

import com.renbera.miuithemes.setBrand
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.HomeSectionAdapter
import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.ReportProblem
import com.renbera.miuithemes.adscenter.RemoveAdsView
import org.junit.After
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
class NoThatDeviceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)
    /**
     * This is read once per test instance, before any test changes it, so brandBack can restore
     * it.
     */
    private val brand = NewDesign.manufacturer

    @Before
    fun catalogue() {
        // listFiles returns null when the folder is absent, so the !! makes setup fail at once.
        // The true argument overwrites copies left by an earlier test.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        // Both caches are nulled so the next read rebuilds them from the files just copied, not
        // from a previous test's lists.
        ThemeCache.miuiThemes = null
        ThemeCache.liteThemes = null
        NewDesign.prefs = prefs
        // This flag is static and the first test expects it to turn true, so it must start false
        // every time.
        RemoveAdsView.adsDisabledNative = false
    }


    @After
    fun brandBack() = setBrand(brand)

    /**
     * A null helpText adds no extra at all, which differs from passing false.
     */
    private fun open(helpText: Boolean? = null): NoThatDevice {
        val intent = Intent(app, NoThatDevice::class.java)
        if (helpText != null) intent.putExtra("help_text", helpText)
        // setup takes the activity through create, start and resume, so the views are ready when
        // it returns.
        return Robolectric.buildActivity(NoThatDevice::class.java, intent).setup().get()
    }

    private fun sections(screen: NoThatDevice): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.android_recycler_view)
        // This polls up to 100 times, 50 ms apart (about five seconds). Idling runs posted work
        // and the sleep leaves time for background loading. If the adapter never arrives, the cast
        // below throws.
        for (i in 1..100) { shadowOf(Looper.getMainLooper()).idle(); if (list.adapter != null) break; Thread.sleep(50) }
        return (list.adapter as HomeSectionAdapter).sections.map { it.subtitle }
    }

    @Test
    fun failedStoreOpenShowsSupportAndTurnsNativeAdsOffOnce() {
        // With help_text true, the support button must show, brak_telefon must be stored in prefs
        // and native ads must be switched off.
        val screen = open(helpText = true)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.buttonSupport).visibility)
        assertTrue(prefs.getBoolean("brak_telefon", false))
        assertTrue(RemoveAdsView.adsDisabledNative)
        screen.findViewById<View>(R.id.buttonSupport).performClick()
        assertEquals(ReportProblem::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.contact_action).performClick()
        assertEquals("mailto:support@app.example", shadowOf(screen).nextStartedActivity.dataString)
        // The flag is reset by hand and the screen opened again. With brak_telefon already stored
        // by the first open, the flag must stay false.
        RemoveAdsView.adsDisabledNative = false
        open(helpText = true)
        assertEquals(false, RemoveAdsView.adsDisabledNative)
    }

    @Test
    fun wrongDeviceHidesSupportAndListsLiteThemes() {
        // Without the extra, both the support button and the sister-app card must stay hidden.
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.buttonSupport).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cardView).visibility)
        assertEquals("liteThemes", sections(screen).first())
        // A dark page under the light arrow.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance((screen.window.decorView.background as android.graphics.drawable.ColorDrawable).color) < 0.1)
    }

    @Test
    fun xiaomiDeviceListsItsThemesFirst() {
        // setBrand changes the brand for this test only, and brandBack restores it.
        setBrand("xiaomi")
        // take(2) checks only the order of the first two sections.
        assertEquals(listOf("similarThemes", "liteThemes"), sections(open()).take(2))
    }

    @Test
    fun installedHuaweiThemeManagerShowsSisterAppCard() {
        val pkg = "com.huawei.android.thememanager"
        // This builds a launcher entry for that package. Registered with the shadow package
        // manager, it makes a launcher query for the package resolve as if the app were installed.
        val launcher = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher)
        val screen = open()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cardView).visibility)
        assertEquals(app.getString(R.string.huaweiThemes), screen.findViewById<TextView>(R.id.adtitle).text)
        // The card's button must start a view intent for the sister app's store page.
        screen.findViewById<View>(R.id.usethis).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.renbera.huaweithemes",
            shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun helpLinkFromPrefOpensAtOnce() {
        // commit writes synchronously, so the JSON is in place before the screen reads it in
        // onCreate.
        prefs.edit().putString("whyNotOpenJson", """{"xiaLink":"https://help.example/xia","otherLink":"https://help.example/other"}""").commit()
        val screen = open()
        // No brand is set here, and the screen must open otherLink rather than xiaLink straight
        // away, with the hint text hidden.
        assertEquals("https://help.example/other", shadowOf(screen).nextStartedActivity.dataString)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.autoLinkHintText).visibility)
    }
}
