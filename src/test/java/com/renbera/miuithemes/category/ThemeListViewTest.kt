/*
 * Runs the ThemeListView activity under Robolectric against the files in server/catalogue and
 * checks what its RecyclerView shows for each set of intent extras. Before each test, catalogue()
 * copies those files into filesDir and clears the ThemeCache lists, so every test reads the same
 * fresh data. open() builds the activity with the given extras and runs the main looper until it
 * is idle. titles() and sections() turn one adapter, or each adapter inside a ConcatAdapter, into
 * display names, so the expected content is compared as plain strings. brandBack() restores the
 * brand, because some tests change it with setBrand.
 */
package com.renbera.miuithemes.category

import com.renbera.miuithemes.setBrand
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdConsent
import app.ads3.AdManager
import app.content2.Blog
import app.contentsync.ThemeCache
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeListAdapter3
import app.feed.adapters.ThemeViewHolder4
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView
import configstore.ConfigContainer
import org.json.JSONObject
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
import remoteconfig.RemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeListViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)
    /**
     * Read when the test instance is built, before any test calls setBrand, so brandBack can put
     * the starting brand back.
     */
    private val brand = NewDesign.manufacturer

    @Before
    fun catalogue() {
        // Overwrites any copy left by an earlier test. The !! fails the test at once if
        // server/catalogue does not exist.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        // Cleared so the activity loads the copied files instead of lists cached by an earlier
        // test in the same process.
        ThemeCache.miuiThemes = null; ThemeCache.oppoThemes = null; ThemeCache.samsungThemes = null
        ThemeCache.liteThemes = null; ThemeCache.wallpapers = null
        NewDesign.prefs = prefs
        // Reset so every test starts with splashDone false, whatever an earlier test set it to.
        NewDesign.splashDone = false
        // Registers FirebaseInitProvider under Robolectric before any activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }


    @After
    fun brandBack() = setBrand(brand)

    private fun open(vararg extras: Pair<String, Any>): ThemeListView {
        val intent = Intent(app, ThemeListView::class.java)
        // Each extra is put according to its runtime type. Any value that is not a String or Int
        // is cast to Boolean, so any other type throws ClassCastException.
        for ((k, v) in extras) when (v) { is String -> intent.putExtra(k, v); is Int -> intent.putExtra(k, v); else -> intent.putExtra(k, v as Boolean) }
        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs the posted work, so the list is filled before the test reads it.
        return Robolectric.buildActivity(ThemeListView::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun list(screen: ThemeListView) = screen.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Uses the title and falls back to the name when the title is empty. An adapter of any other
     * type fails the test and reports its toString.
     */
    private fun titles(adapter: RecyclerView.Adapter<*>?): List<String> = when (adapter) {
        is ThemeListAdapter3 -> adapter.items
        is PosterAdapter -> adapter.items
        is ThemeListAdapter -> adapter.items
        else -> throw AssertionError(adapter.toString())
    }.map { it.title.ifEmpty { it.name } }

    /**
     * Only works when the list uses a ConcatAdapter. A single adapter makes the cast throw, so
     * single-list tests call titles directly.
     */
    private fun sections(screen: ThemeListView) = (list(screen).adapter as ConcatAdapter).adapters.map { titles(it) }

    @Test
    fun tagListShowsMatchingThemesThenLiteAndOpensTheme() {
        val screen = open("name" to "Blue", "tags" to "blue glass", "anoth" to 0, "limite" to 0)
        assertEquals("Blue", screen.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title)
        // Two sections: first the themes that match the tags, then the lite themes.
        assertEquals(listOf(listOf("Aurora Glass"), listOf("Calm Lake")), sections(screen))
        val row = list(screen).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.getString(R.string.badge_new), row.findViewById<android.widget.TextView>(R.id.badge).text.toString())
        // Robolectric records the started intent on the activity's shadow instead of launching
        // ThemeView. nextStartedActivity hands that intent back.
        row.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(ThemeView::class.java.name, started.component!!.className)
        // The tapped theme travels as Gson JSON of a Blog under themeDataJson.
        assertEquals("Aurora Glass", Gson().fromJson(started.getStringExtra("themeDataJson"), Blog::class.java).title)
    }

    @Test
    fun tagWithoutThemeHitsShowsMatchingWallpapers() {
        // No theme matches "misty", so the list is a single adapter that holds the matching
        // wallpapers.
        assertEquals(listOf("Misty Pines"), titles(list(open("tags" to "misty", "anoth" to 1)).adapter))
    }

    @Test
    fun fromDateKeepsThemesFromThatDayOn() {
        val screen = open("anoth" to 2, "fromDate" to 20261101)
        // Only entries dated on or after fromDate remain, both in the theme section and in the
        // lite section.
        assertEquals(listOf(listOf("Lunar Orbit", "Velvet Rose"), listOf("Calm Lake", "City Lights")), sections(screen))
    }

    @Test
    fun noExtrasShowWholeMiuiList() {
        val screen = open()
        assertEquals(app.getString(R.string.app_name), screen.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar).title)
        // 48 themes and the ad row at 39, so the last row still shows the 48th theme.
        val adapter = list(screen).adapter as ThemeListAdapter3
        assertEquals(49, adapter.itemCount)
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the list
        // is scrolled and idled first.
        list(screen).scrollToPosition(48)
        shadowOf(Looper.getMainLooper()).idle()
        // Adapter position 48 shows items[47] because the ad row before it moves every later theme
        // down by one.
        assertEquals(adapter.items[47].title, (list(screen).findViewHolderForAdapterPosition(48) as ThemeViewHolder4).title.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun nativeAdsShowInTheListsAdRowAndUnderTheList() {
        // adsAllowed and the AdManager ads are static, so the finally block resets them to keep
        // this state out of other tests.
        AdConsent.adsAllowed = true
        try {
            val screen = open()
            list(screen).scrollToPosition(39)
            shadowOf(Looper.getMainLooper()).idle()
            val row = list(screen).findViewHolderForAdapterPosition(39)!!.itemView
            for (ad in listOf<View>(screen.findViewById(R.id.bannerAdView), row.findViewById(R.id.master_template)))
                // Walks from the ad view up through its parents. Every ancestor must be VISIBLE,
                // because one hidden parent would hide the ad.
                assertTrue(generateSequence(ad) { it.parent as? View }.all { it.visibility == View.VISIBLE })
        } finally { AdConsent.adsAllowed = false; AdManager.nativeAd = null; AdManager.setInterstitialAd(null) }
    }

    @Test
    fun deviceBrandListOnXiaomi() {
        setBrand("xiaomi")
        // Only the first section is checked: the brand's themes that match the tag.
        assertEquals(listOf("Sand Minimal"), sections(open("tags" to "minimal", "anoth" to 98078))[0])
    }

    @Test
    fun topListGivesNewestBrandThemesThenLite() {
        setBrand("realme")
        val top = sections(open("anoth" to 10007))
        // The brand's newest themes come first, in this order. The second section holds four lite
        // themes.
        assertEquals(listOf("Coral Reef", "Retro Arcade", "Frost Lines", "Autumn Ink"), top[0].take(4))
        assertEquals(4, top[1].size)
    }

    @Test
    fun newestLiteListIsSortedByDay() {
        assertEquals(listOf("Calm Lake", "City Lights", "Golden Hour", "Paper Planes"), titles(list(open("anoth" to 8)).adapter))
    }

    @Test
    fun feedAdOnlyForRuWithoutAdFreeTime() {
        // commit() writes synchronously, so the region is stored before open() reads it.
        prefs.edit().putString("userRegion", "ru").commit()
        // In this region the list is a ConcatAdapter of three adapters. With ad-free time one hour
        // (3_600_000 ms) ahead, it falls back to a single ThemeListAdapter3.
        assertEquals(3, (list(open()).adapter as ConcatAdapter).adapters.size)
        prefs.edit().putLong("ad_free_valid_until", System.currentTimeMillis() + 3_600_000).commit()
        assertEquals(ThemeListAdapter3::class.java, list(open()).adapter!!.javaClass)
    }

    @Test
    fun promoCardForInstalledSamsungStoreOpensPlaySearch() {
        val pkg = "com.samsung.android.themestore"
        // Registers a launcher activity for the package, so the package manager reports the store
        // as installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        val cache = RemoteConfig.getInstance().defaultsCache
        val defaults = cache.get()
        // Turns on recomend_app_banner in the remote config defaults for this open only.
        cache.put(ConfigContainer.newBuilder().apply { configs = JSONObject().put("recomend_app_banner", "true") }.build())
        // The finally block restores the earlier defaults even if open() throws. If there were
        // none, an empty container is put back.
        val screen = try { open() } finally { cache.put(defaults ?: ConfigContainer.newBuilder().build()) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.recommendAppsCardView).visibility)
        assertEquals(app.getString(R.string.business_promo_title_samsung), screen.findViewById<TextView>(R.id.appNameText).text)
        screen.findViewById<View>(R.id.installButton).performClick()
        // The install button starts a store search for the matching themes app rather than opening
        // the installed package.
        assertEquals("https://play.google.com/store/search?c=apps&q=Themes%20for%20Samsung", shadowOf(screen).nextStartedActivity.dataString)
    }
}
