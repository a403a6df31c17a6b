/*
 * Robolectric tests for the YourTheme screen in its two modes, themes and wallpapers, opened
 * through the same click listeners the home screen uses. The init block points NewDesign at the
 * shared preferences and copies the catalogue JSON into filesDir. It then clears ThemeCache so the
 * themes are read from those copies, and keeps their titles as the set that any shown result must
 * belong to. Each test opens the screen with open(), clicks, then moves the paused clock with
 * idle() before reading views. No rewarded ad is loaded and ads are not allowed unless a test sets
 * them itself.
 */
package com.renbera.miuithemes.activities

import adapters.HeaderAdapter
import adapters.ThemeNavigationListener
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads3.AdConsent
import app.ads3.AdManager
import app.content2.ThemeItem
import app.contentsync.ThemeCache
import app.feed.adapters.HomeAdapter
import app.feed.adapters.ThemeClickListener
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.idleUntil
import colors.AdUnitIdResolver
import com.renbera.miuithemes.views.WallView
import com.yandex.mobile.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YourThemeTest {
    /**
     * A bare activity that only serves as the launching context: its shadow records the intent
     * each entry listener starts.
     */
    private val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val titles: List<String>

    init {
        // The preview card pulses for as long as it is shown: frames only come as the test's clock moves on.
        ShadowChoreographer.setPaused(true)
        NewDesign.prefs = home.getSharedPreferences("the_themes", 0)
        for (name in listOf("mi_themes.json", "gen_walls.json")) {
            // copyTo without overwrite throws if a file of that name is already in filesDir.
            File("server/catalogue", name).copyTo(File(home.filesDir, name))
        }
        // Both caches are cleared before the read below, so the titles come from the copied files
        // and not from values another test left in the cache.
        ThemeCache.miuiThemes = null
        ThemeCache.wallpapers = null
        titles = ThemeCache.getMiuiThemes(home).map { it.title }
        AdManager.setRewardedAd(null)
        AdConsent.adsAllowed = false
    }

    /** The themes header's "your theme" button (themes), or the My stuff entry "your_wallpaper" (wallpapers). */
    private fun open(wallpapers: Boolean): YourTheme {
        // Only the listeners' onClick is used, so each is built around an empty or fresh adapter;
        // item position 0 with key your_wallpaper selects wallpaper mode, and header position 1
        // selects theme mode.
        val entry = if (wallpapers) ThemeClickListener(HomeAdapter(home, arrayListOf()), ThemeItem().apply { key = "your_wallpaper" }, 0)
        else ThemeNavigationListener(HeaderAdapter(home), 1)
        entry.onClick(View(home))
        // nextStartedActivity removes the intent it returns, so a later call sees only activities
        // started after this one.
        val intent = shadowOf(home).nextStartedActivity
        // Building from the recorded intent keeps the extras that choose the mode.
        val theme = Robolectric.buildActivity(YourTheme::class.java, intent).setup().get()
        idle()
        return theme
    }

    /**
     * Moves the main looper's clock 600 ms forward and runs every task due in that span; with the
     * choreographer paused this is the only way frames and delayed posts run, e.g. a post delayed
     * 500 ms runs in one call and one delayed 700 ms does not.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Requires the list to be shown with exactly one item and returns that item's title.
     */
    private fun shownTheme(theme: YourTheme): String {
        val list = theme.wallpaperList!!
        assertTrue(list.isShown)
        assertEquals(1, list.adapter!!.itemCount)
        // No window lays the list out in a test, so measuring with unspecified specs and laying it
        // out in 1000×2000 makes the RecyclerView create child 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list.getChildAt(0).findViewById<TextView>(R.id.user_title).text.toString()
    }

    @Test
    fun showsOneThemeOfTheStoreAndOpensIt() {
        val theme = open(wallpapers = false)
        // The pick is not fixed, so the test only checks that the title is one of the catalogue's.
        assertTrue(titles.contains(shownTheme(theme)))
        // The picture picker is wired in wallpaper mode only: it hides with the top card.
        assertFalse(theme.findViewById<View>(R.id.button_texts).isShown)
        theme.wallpaperList!!.getChildAt(0).performClick()
        val next = shadowOf(theme).nextStartedActivity
        assertEquals(WallView::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("image")!!.startsWith("https://"))
    }

    @Test
    fun generateShowsAnotherTheme() {
        val theme = open(wallpapers = false)
        // The view with id disabled is the generate button on this screen.
        theme.findViewById<View>(R.id.disabled).performClick()
        idle()
        assertEquals(theme.getString(R.string.your_theme_generating), theme.starterView.text.toString())
        assertEquals(View.GONE, theme.findViewById<View>(R.id.bottomcard).visibility)
        assertTrue(titles.contains(shownTheme(theme)))
    }

    @Test
    fun generateInWallpaperModePreviewsAWallpaperThatOpens() {
        val theme = open(wallpapers = true)
        theme.findViewById<View>(R.id.disabled).performClick()
        idle()
        assertEquals(View.VISIBLE, theme.previewImage!!.visibility)
        theme.previewImage!!.performClick()
        val image = shadowOf(theme).nextStartedActivity.getStringExtra("image")
        // The image is passed as the message, so a failure prints the URL that was not found among
        // the cached wallpapers.
        assertTrue(image, ThemeCache.getWallpapers(theme).any { it.image == image })
    }

    @Test
    fun pickedImageIsPreviewedAndOpens() {
        val theme = open(wallpapers = true)
        theme.findViewById<View>(R.id.button_texts).performClick()
        val pick = shadowOf(theme).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val uri = Uri.parse("content://media/external/images/media/7")
        // Hands the URI back as if the picker had returned it; the test expects it unchanged as
        // the image extra of the opened WallView.
        shadowOf(theme).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
        assertEquals(View.VISIBLE, theme.previewImage!!.visibility)
        theme.previewImage!!.performClick()
        val open = shadowOf(theme).nextStartedActivity
        assertEquals(WallView::class.java.name, open.component!!.className)
        assertEquals(uri.toString(), open.getStringExtra("image"))
    }

    @Test
    fun rewardedAdComesOnFirstAndEverySixthGenerate() {
        val theme = open(wallpapers = false)
        val button = theme.findViewById<View>(R.id.disabled)
        // A rewarded ad counts as taken when the slot reads null after a click.
        AdManager.setRewardedAd(RewardedAd("unit"))
        button.performClick(); idle()
        assertNull(AdManager.rewardedAd)
        AdManager.setRewardedAd(RewardedAd("unit"))
        // Clicks two to six leave the second ad loaded, and click seven takes it, so ads come on
        // generate 1, 7, 13 and so on.
        repeat(5) { button.performClick(); idle() }
        assertNotNull(AdManager.rewardedAd)
        button.performClick(); idle()
        assertNull(AdManager.rewardedAd)
    }

    @Test
    fun pickedPictureColoursTheStarterLabel() {
        val theme = open(wallpapers = true)
        theme.findViewById<View>(R.id.button_texts).performClick()
        val picture = File("server/placeholder.png")
        shadowOf(theme).receiveResult(shadowOf(theme).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // A lambda, so each call reads the label's current background; it expects a
        // GradientDrawable that has a colour state list.
        val label = { (theme.starterLabel.background as GradientDrawable).color!!.defaultColor }
        // Polls while the label still holds this colour value, that is until the picked picture
        // has been processed.
        idleUntil { label() != -12962494 }
        // The expected colour is the picture's dominant colour, darkened, computed from the same
        // file the picker returned.
        assertEquals(AdUnitIdResolver.darkenColor(AdUnitIdResolver.dominantColor(BitmapFactory.decodeFile(picture.path))!!), label())
    }
}
