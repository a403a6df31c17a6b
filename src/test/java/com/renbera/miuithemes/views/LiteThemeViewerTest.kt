/*
 * Tests LiteThemeViewer: loading pictures from file links, applying both wallpapers, related lite
 * themes, the premium rewarded-ad path, likes, sharing, back navigation and colours taken from the
 * home picture. Before each test, prefs() rewrites lite_themes.json, clears the cache and
 * preferences and resets the static ad state. open() builds the viewer from intent() and waits
 * until coverBitmap and iconBitmap are set. waitFor idles the main looper and sleeps between
 * checks, because the pictures load while the test thread waits. picture() writes a small
 * solid-colour PNG for the colour tests.
 */
package com.renbera.miuithemes.views

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import app.ads3.AdConsent
import app.ads3.AdManager
import app.contentsync.ThemeCache
import app.feed.adapters.PosterAdapter
import app.tasks3.InsetsAndScrollListener
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.idleUntil
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.google.firebase.provider.FirebaseInitProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LiteThemeViewerTest {
    private val app = RuntimeEnvironment.getApplication()
    /** A copy in the temp folder: the share link cuts at the last "-", which the checkout's path may hold. */
    private val image = "file://" + File("server/placeholder.png")
        .copyTo(File(System.getProperty("java.io.tmpdir"), "placeholder.png"), overwrite = true).absolutePath

    @Before
    fun prefs() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        // Overwrites any copy left by an earlier test before the cached lite list is cleared.
        File(app.filesDir, "lite_themes.json").writeText(File("server/catalogue/lite_themes.json").readText())
        ThemeCache.liteThemes = null
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0).also { it.edit().clear().commit() }
        // AdManager and AdConsent are static, so an ad or flag left by another test would change
        // the download button's state.
        AdManager.setRewardedAd(null)
        AdManager.setInterstitialAd(null)
        AdManager.rewardedLoading = false
        AdConsent.adsAllowed = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: () -> Boolean) {
        var n = 0
        // Up to 200 rounds of 50 ms, about 10 seconds. The final assertTrue fails the test if the
        // condition still does not hold.
        while (!what() && n++ < 200) { idle(); Thread.sleep(50) }
        assertTrue(what())
    }

    private fun intent(name: String, premium: Boolean = false, fromDeep: Boolean = false) =
        Intent(app, LiteThemeViewer::class.java).putExtra("lite_name", name).putExtra("lite_desc", "Calm")
            .putExtra("home", "$image?w=1").putExtra("lock", image).putExtra("premium", premium).putExtra("fromdeep", fromDeep)

    /** Opens the viewer as the lite-theme items do and waits for both pictures. */
    private fun open(name: String, premium: Boolean = false, fromDeep: Boolean = false): LiteThemeViewer {
        val viewer = Robolectric.buildActivity(LiteThemeViewer::class.java, intent(name, premium, fromDeep)).setup().get()
        waitFor { viewer.coverBitmap != null && viewer.iconBitmap != null }
        return viewer
    }

    /** A home picture of one plain colour, as a file link. */
    private fun picture(name: String, rgb: Int): String {
        val file = File(System.getProperty("java.io.tmpdir"), "$name.png")
        // An 8x8 RGB image filled with the one colour, so the whole picture is that colour.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { graphics.run { color = java.awt.Color(rgb); fillRect(0, 0, 8, 8) } }, "png", file)
        return "file://" + file.absolutePath
    }

    private fun assertBothWallpapersSet(viewer: LiteThemeViewer) {
        val manager = shadowOf(WallpaperManager.getInstance(viewer))
        // The Robolectric shadow records the bitmap set for each flag. Both the home and the lock
        // wallpaper must be set.
        waitFor { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null && manager.getBitmap(WallpaperManager.FLAG_LOCK) != null }
    }

    @Test
    fun showsThemeAndAppliesBothWallpapers() {
        open("Sea")
        val viewer = open("Misty Pines")
        assertEquals("Misty Pines", viewer.findViewById<android.widget.TextView>(R.id.packageTitle).text.toString())
        // No related themes: no heading; the name and description sit inside the rounded box.
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.relatedHeader).visibility)
        // Positive start padding shows the name and description sit inside the box.
        assertTrue(viewer.findViewById<View>(R.id.packageBox).paddingStart > 0)
        // A dark page under the white arrow.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance((viewer.window.decorView.background as android.graphics.drawable.ColorDrawable).color) < 0.1)
        // The download button shows the ground the code gives it, untinted by the theme.
        assertNull(viewer.findViewById<View>(R.id.download).backgroundTintList)
        viewer.findViewById<View>(R.id.download).performClick()
        assertBothWallpapersSet(viewer)
    }

    @Test
    fun relatedLiteThemesMatchWordsOfTheNameInNameOrInfo() {
        val viewer = open("Calm Sunset")
        val related = viewer.findViewById<RecyclerView>(R.id.related).adapter as PosterAdapter
        assertEquals(listOf("Calm Lake", "City Lights"), related.items.map { it.name })
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.relatedHeader).visibility)
        // Tapping one opens the viewer for that lite theme.
        val list = viewer.findViewById<RecyclerView>(R.id.related)
        // Measuring and laying out the list creates its child views, so the first item can be
        // clicked.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).performClick()
        idle()
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(LiteThemeViewer::class.java.name, next.component!!.className)
        assertEquals("Calm Lake", next.getStringExtra("lite_name"))
        // The lock extra comes from the related theme's catalogue entry, not from this viewer's
        // picture.
        assertEquals("https://main-mirror.example/app_data/img/lite-calm-lake-lock.png", next.getStringExtra("lock"))
    }

    @Test
    fun premiumThemeWaitsForRewardedAd() {
        AdConsent.adsAllowed = true
        // Only create() runs at first, so the button can be checked before loading: disabled, with
        // the view label.
        val controller = Robolectric.buildActivity(LiteThemeViewer::class.java, intent("Gold", premium = true)).create()
        val button = controller.get().findViewById<Button>(R.id.download)
        assertFalse(button.isEnabled)
        assertEquals(app.getString(R.string.view), button.text)
        val viewer = controller.start().resume().visible().get()
        waitFor { button.isEnabled && viewer.coverBitmap != null && viewer.iconBitmap != null }
        // The loaded ad is kept so the test can check afterwards that a different one has replaced
        // it.
        val ad = AdManager.rewardedAd!!
        button.performClick()
        assertBothWallpapersSet(viewer)
        // The loaded ad was shown and used up (a fresh one is loaded after the reward).
        assertNotSame(ad, AdManager.rewardedAd)
    }

    @Test
    fun likeStoresThemeAndSecondTapRemovesIt() {
        val viewer = open("Misty Pines")
        viewer.findViewById<View>(R.id.likeButton).performClick()
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(viewer.findViewById<ImageView>(R.id.likeButton).drawable).createdFromResId)
        val liked = JSONObject(NewDesign.prefs!!.getString("likedLiteThemesJson", "{}")!!)
        // The like is stored under the last segment of the image link, placeholder.png, with the
        // lock link under lockscreen.
        assertEquals(image, liked.getJSONObject("placeholder.png").getString("lockscreen"))
        // A new viewer for the same theme reads the stored like, so its tap removes the like and
        // leaves an empty object.
        open("Misty Pines").findViewById<View>(R.id.likeButton).performClick()
        assertEquals("{}", NewDesign.prefs!!.getString("likedLiteThemesJson", null))
    }

    @Test
    fun shareSendsLinkToTheme() {
        NewDesign.prefs!!.edit().putString("userRegion", "ru").commit()
        val viewer = open("Misty Pines")
        viewer.findViewById<View>(R.id.shareButton).performClick()
        // Share starts a chooser that wraps the send intent in EXTRA_INTENT.
        val send = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link ends with lite_placeholder, built from the picture file name placeholder.png,
        // on the host for the stored region.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://ru.contentportal.example/content/lite_placeholder"))
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun openedFromLinkGoesBackToMainScreen() {
        val viewer = open("Misty Pines", fromDeep = true)
        viewer.onBackPressedDispatcher.onBackPressed()
        // When opened from a link, back starts NewDesign and finishes the viewer instead of only
        // closing it.
        assertEquals(NewDesign::class.java.name, shadowOf(viewer).nextStartedActivity.component!!.className)
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun onALightPictureTheBackArrowLiesOnTheGroundItIsColouredFor() {
        // The home picture is a solid light green, so the colours come from that picture.
        val viewer = Robolectric.buildActivity(LiteThemeViewer::class.java, intent("Misty Pines").putExtra("home", picture("green", 0x55D52C))).setup().get()
        waitFor { viewer.coverBitmap != null && viewer.iconBitmap != null }
        idleUntil(1) { false }
        // At the top the bar lies over the header, whose colour the arrow is coloured for.
        val bar = viewer.findViewById<View>(R.id.miui_toolbar)
        val header = viewer.findViewById<View>(R.id.packageBox)
        // The top edge in window coordinates, so the bar and the header can be compared.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // The bar lies vertically within the header's bounds.
        assertTrue(top(header) <= top(bar) && top(bar) + bar.height <= top(header) + header.height)
        val ground = (header.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        // Both the arrow colour and the title colour need a contrast of at least 4.5 to 1 against
        // the header background.
        assertTrue(ColorUtils.calculateContrast(viewer.textColor, ground) >= 4.5)
        assertTrue(ColorUtils.calculateContrast(viewer.findViewById<TextView>(R.id.packageTitle).currentTextColor, ground) >= 4.5)
        // Scrolled past the header, the arrow turns white on the box that fades in behind the bar.
        val scroll = viewer.findViewById<androidx.core.widget.NestedScrollView>(R.id.scroll)
        // Calls the listener directly with scrollY equal to the header height, as if the page were
        // scrolled just past the header.
        InsetsAndScrollListener(viewer).onScrollChange(scroll, 0, header.height, 0, 0)
        assertTrue(viewer.whiteIcons)
        val box = viewer.findViewById<View>(R.id.authorBox)
        // The bar must be inside authorBox, so the black box is what sits behind the white arrow.
        assertTrue(generateSequence(bar.parent) { it.parent }.any { it === box })
        assertEquals(Color.BLACK, (box.background as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun aHomePictureWithoutAColourLeavesTheViewersColour() {
        // Palette finds no colour in plain white: the viewer keeps the one it opened with.
        val viewer = Robolectric.buildActivity(LiteThemeViewer::class.java, intent("Misty Pines").putExtra("home", picture("white", 0xFFFFFF))).setup().get()
        waitFor { viewer.iconBitmap != null }
        idleUntil(1) { false }
        // The expected value is the starting colour blended 20% toward white, which the viewer
        // keeps when no colour is found.
        assertEquals(ColorUtils.blendARGB(-12962494, Color.WHITE, 0.20f), viewer.tintColor)
    }
}
