/*
 * Exercises the ThemeView detail screen under Robolectric: how it lays out a theme passed in as
 * Gson JSON, liking and unliking, the similar sections, sharing and a deep link, and which intent
 * the store button starts for each device brand. Setup copies the catalogue files into the app's
 * files dir, clears two theme caches, resets NewDesign's prefs and startup flag and the file
 * provider, and creates the Firebase init provider by hand. cleanUp clears the interstitial and
 * the startup flag so neither carries into later tests. open serialises a Blog into the
 * themeDataJson extra and idles once. openInStore taps the store button and polls until an
 * activity has been started.
 */
package com.renbera.miuithemes.views

import app.feed.adapters.HomeSectionAdapter
import adapters.ColoredCardHolder
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.ads3.AdManager
import app.contentsync.ThemeCache
import app.util.MiscUtils
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.Gson
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.resetFileProvider
import com.renbera.miuithemes.activities.SearchTheme
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemeViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun catalogue() {
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        // Only these two caches are nulled here. Tests that read the third cache null it
        // themselves.
        ThemeCache.miuiThemes = null
        ThemeCache.oppoThemes = null
        NewDesign.prefs = prefs
        // Tests read this flag back: it must be true after a store open, and it decides whether
        // the share prompt shows on resume.
        NewDesign.startupDone = false
        resetFileProvider()
        // What the manifest's start-up provider does at process start (Robolectric makes it lazily).
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** The screen loads an interstitial and a store open arms the share prompt: neither is left for later tests. */
    @After
    fun cleanUp() { AdManager.setInterstitialAd(null); NewDesign.startupDone = false }

    /**
     * This idles the main looper up to times rounds, 50 ms apart, and returns early once until is
     * true. The default until is never true, so idle() with no arguments runs exactly one round.
     */
    private fun idle(times: Int = 1, until: () -> Boolean = { false }) {
        repeat(times) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    private fun open(blog: Blog, extras: Intent.() -> Unit = {}): ThemeView {
        // apply(extras) lets a test add more extras to the same intent before the activity is
        // built.
        val intent = Intent(app, ThemeView::class.java).putExtra("themeDataJson", Gson().toJson(blog)).apply(extras)
        // The single idle after setup runs the work the screen posted while starting.
        return Robolectric.buildActivity(ThemeView::class.java, intent).setup().get().also { idle() }
    }

    /** Taps the store button; the stand-in interstitial closes at once and the store is opened. */
    private fun openInStore(view: ThemeView): Intent {
        view.findViewById<View>(R.id.actionButton).performClick()
        // This polls up to 40 rounds, about two seconds. peek leaves the started intent in place
        // so the next line can take it.
        idle(40) { shadowOf(view).peekNextStartedActivity() != null }
        return shadowOf(view).nextStartedActivity
    }

    @Test
    fun showsThemeWithTagsGalleryAndSimilarSections() {
        // The first cached theme is the one whose title, tags and size the asserts below expect.
        val view = open(ThemeCache.getMiuiThemes(app)[0])
        assertEquals("Aurora Glass", view.findViewById<TextView>(R.id.theme_title).text)
        // The collapsing bar, tied to its toolbar, draws the theme's name there (through the stand-in view it puts in it).
        val toolbar = view.findViewById<ViewGroup>(R.id.toolbar)
        // This matches the exact class View, not a subclass, so only a plain View child counts.
        assertTrue((0 until toolbar.childCount).any { toolbar.getChildAt(it).javaClass == View::class.java })
        assertEquals(app.getString(R.string.theme_window), view.statusText!!.text)
        val tags = view.findViewById<LinearLayout>(R.id.theme_tags)
        assertEquals("Glass", (tags.getChildAt(0) as TextView).text)
        // The size is expected in the third tag, at index 2.
        assertEquals("12.4 MB", (tags.getChildAt(2) as TextView).text)
        // With a light picture's card colour (a bright green, on which white reads poorly), the name
        // and the lines coloured for the card sit on it and read there; the white tags have a dark
        // ground of their own.
        val card = view.findViewById<View>(R.id.themeCard)
        val lightCard = 0xFF55D52C.toInt()
        // applyThemeColor is called directly so the contrast is checked against a known colour
        // rather than one taken from the picture.
        view.applyThemeColor(card, lightCard)
        val title = view.findViewById<TextView>(R.id.theme_title)
        // This walks each view's parent chain up to the root. The card must be an ancestor of all
        // three views, so their contrast is judged against the card's colour.
        assertTrue(listOf(view.statusText!!, title, view.findViewById(R.id.secondary_text)).all { v -> generateSequence(v.parent) { it.parent }.any { it === card } })
        // 4.5 is the WCAG minimum contrast ratio for normal-size text.
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, lightCard) >= 4.5)
        // The tags' background must be a plain ColorDrawable, or the cast fails.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, (tags.background as ColorDrawable).color) >= 4.5)
        // The store button shows the ground the code gives it, untinted by the app's theme.
        assertEquals(null, view.findViewById<View>(R.id.actionButton).backgroundTintList)
        // The gallery list must hold three pictures for this theme.
        assertEquals(3, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val sections = view.findViewById<RecyclerView>(R.id.recyclerSection)
        // Sections load in the background, so this polls up to 100 rounds (about five seconds) for
        // items to appear.
        idle(100) { (sections.adapter?.itemCount ?: 0) > 0 }
        assertTrue((sections.adapter?.itemCount ?: 0) > 0)
        // A tile of the similar wallpapers opens the wallpaper.
        sections.measure(0, 0); sections.layout(0, 0, 1080, 20000)
        // The list is never attached to a window, so it is measured and laid out by hand over a
        // tall area first. That makes it bind its holders; findViewHolderForAdapterPosition
        // returns null for positions that are not bound.
        val at = (sections.adapter as HomeSectionAdapter).sections.indexOfFirst { it.subtitle == "similarWallpapers" }
        val tiles = (sections.findViewHolderForAdapterPosition(at) as ColoredCardHolder).itemsList
        // The inner list of tiles needs the same manual layout before its first child exists.
        tiles.measure(0, 0); tiles.layout(0, 0, 1080, 2000)
        tiles.getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        assertEquals(WallView::class.java.name, shadowOf(view).nextStartedActivity?.component?.className)
    }

    @Test
    fun likeStoresThemeAndSecondTapRemovesIt() {
        // The second cached theme is the one stored under the key paper-garden.
        val view = open(ThemeCache.getMiuiThemes(app)[1])
        val like = view.findViewById<View>(R.id.likeButton)
        like.performClick()
        // Likes are kept as one JSON object keyed by theme id, each entry holding at least the
        // title.
        val liked = JSONObject(prefs.getString("likedThemesJson", "{}")!!)
        assertEquals("Paper Garden", liked.getJSONObject("paper-garden").getString("title"))
        like.performClick()
        assertFalse(JSONObject(prefs.getString("likedThemesJson", "{}")!!).has("paper-garden"))
    }

    @Test
    fun likedThemeWhoseIdHoldsThisOneLeavesItUnliked() {
        // A stored key that merely starts with paper-garden must not count as a like of it. The
        // tap must add the shorter key instead.
        prefs.edit().putString("likedThemesJson", """{"paper-garden-night":{"title":"Night"}}""").commit()
        open(ThemeCache.getMiuiThemes(app)[1]).findViewById<View>(R.id.likeButton).performClick()
        assertTrue(JSONObject(prefs.getString("likedThemesJson", "{}")!!).has("paper-garden"))
    }

    @Test
    fun fontLikeGoesToLikedFontsAndTooFewSimilarFontsMakeNoSection() {
        // For a font, desc holds its id, which the liked-fonts JSON uses as its key.
        val font = Blog().apply { title = "Round Sans"; desc = "50101"; image = "https://main-mirror.example/f.png" }
        // The fonts extra switches the screen to a font, and the file size is passed as an Int.
        val view = open(font) { putExtra("fonts", true).putExtra("font_file_size", 2310) }
        val sections = view.findViewById<RecyclerView>(R.id.recyclerSection)
        idle(100) { sections.adapter != null }
        // This checks only that no shown section is empty: too few similar fonts must produce no
        // section rather than an empty one.
        assertTrue((sections.adapter as HomeSectionAdapter).sections.all { it.items.isNotEmpty() })
        view.findViewById<View>(R.id.likeButton).performClick()
        assertEquals("Round Sans", MiscUtils.getLikedFontsJson().getJSONObject("50101").getString("name"))
    }

    @Test
    fun xiaomiDeviceOpensStorePageAfterInterstitial() {
        // ShadowBuild sets Build.MANUFACTURER for this test, and Robolectric resets it between
        // tests.
        ShadowBuild.setManufacturer("Xiaomi")
        val blog = ThemeCache.getMiuiThemes(app)[0]
        val started = openInStore(open(blog))
        assertEquals(Intent.ACTION_VIEW, started.action)
        // For this brand, the store intent's data is the theme's desc parsed as a URI.
        assertEquals(Uri.parse(blog.desc), started.data)
        // The store open must set startupDone; the resume test depends on this flag.
        assertTrue(NewDesign.startupDone)
    }

    @Test
    fun realmeDeviceOpensOppoThemeByMasterId() {
        ShadowBuild.setManufacturer("realme")
        // This reads from the second cache, which setup nulls, so its list is rebuilt from the
        // copied files.
        val started = openInStore(open(ThemeCache.getOppoThemes(app)[0]))
        assertEquals("oaps://theme/detail?from=h5&rtp=theme&id=40101", started.dataString)
    }

    @Test
    fun samsungDeviceOpensThemeInSamsungStoreApp() {
        ShadowBuild.setManufacturer("samsung")
        // setup does not clear this cache, so the test nulls it before reading.
        ThemeCache.samsungThemes = null
        val blog = ThemeCache.getSamsungThemes(app)[0]
        val started = openInStore(open(blog))
        // The intent must name the store app's package and carry desc as its data string.
        assertEquals("com.samsung.android.themestore", started.`package`)
        assertEquals(blog.desc, started.dataString)
    }

    @Test
    fun otherDeviceGetsNoThatDevice() {
        // No brand is set, so Robolectric's default manufacturer applies and the tap must lead to
        // NoThatDevice.
        val started = openInStore(open(ThemeCache.getMiuiThemes(app)[0]))
        assertEquals(NoThatDevice::class.java.name, started.component!!.className)
    }

    @Test
    fun openControlThemeStopsDirectOpening() {
        ShadowBuild.setManufacturer("Xiaomi")
        // openControlTheme holding the device's brand, in lowercase, must send the user to
        // NoThatDevice instead of the store.
        prefs.edit().putString("openControlTheme", "xiaomi").commit()
        val started = openInStore(open(ThemeCache.getMiuiThemes(app)[0]))
        assertEquals(NoThatDevice::class.java.name, started.component!!.className)
    }

    @Test
    fun shareSendsWatermarkedPreviewThroughFileProvider() {
        // The preview is fetched over the network, so a local server serving the folder named by
        // the server.dir property runs while the screen loads. The finally block stops it even if
        // opening throws.
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        val view = try {
            // This polls up to 200 rounds, about ten seconds, for previewImage to be set.
            open(ThemeCache.getMiuiThemes(app)[0]).also { v -> idle(200) { v.previewImage != null } }
        } finally {
            server.stop()
        }
        assertNotNull(view.previewImage)
        view.findViewById<View>(R.id.shareContainer).performClick()
        // The started intent is a chooser, and the real send intent is wrapped in its
        // EXTRA_INTENT.
        val send = shadowOf(view).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream must be a file-provider content URI for a file in the cache dir's images
        // folder; the last assert checks that this file was written.
        assertEquals("content://com.renbera.fileprovider/images/shared_image.jpg",
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        // Only the end of the text is checked, because the theme's link must come last.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://co.catalog.example/content/mit_aurora"))
        assertTrue(File(app.cacheDir, "images/shared_image.jpg").length() > 0)
    }

    @Test
    fun samsungShareLinkOpensTheSharedTheme() {
        ShadowBuild.setManufacturer("samsung")
        ThemeCache.samsungThemes = null
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        val view = try {
            open(ThemeCache.getSamsungThemes(app)[0]).also { v -> idle(200) { v.previewImage != null } }
        } finally {
            server.stop()
        }
        view.findViewById<View>(R.id.shareContainer).performClick()
        val send = shadowOf(view).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link is taken as the text after the last space.
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast(" ")
        // Giving that link to the deep-link activity must reopen the same theme in ThemeView.
        val deepLink = Robolectric.buildActivity(DeepLinkClass::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        idle(100) { shadowOf(deepLink).peekNextStartedActivity() != null }
        val opened = shadowOf(deepLink).nextStartedActivity
        assertEquals(ThemeView::class.java.name, opened?.component?.className)
        // The theme JSON passed on must hold the shared theme's title.
        assertTrue(opened.getStringExtra("themeDataJson")!!.contains("Lunar Orbit"))
    }

    @Test
    fun resumeAfterStoreOpenShowsSharePrompt() {
        // The controller is built here instead of through open so the test can drive pause and
        // resume itself.
        val controller = Robolectric.buildActivity(ThemeView::class.java,
            Intent(app, ThemeView::class.java).putExtra("themeDataJson", Gson().toJson(ThemeCache.getMiuiThemes(app)[0])))
        controller.setup()
        // Before the flag is set, either no dialog exists or none is showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
        // The flag is set by hand, as if a store open had happened before the user came back.
        NewDesign.startupDone = true
        // Pausing and then resuming mirrors returning to the screen. The prompt must then show,
        // and its time must be stored.
        controller.pause().resume()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // A positive stored time shows that it was written during this resume.
        assertTrue(prefs.getLong("last_rate_two_min_themes", 0) > 0)
    }

    @Test
    fun searchMenuOpensThemeSearch() {
        val view = open(ThemeCache.getMiuiThemes(app)[0])
        // The search item must start SearchTheme.
        shadowOf(view).clickMenuItem(R.id.action_search)
        assertEquals(SearchTheme::class.java.name, shadowOf(view).nextStartedActivity.component!!.className)
    }
}
