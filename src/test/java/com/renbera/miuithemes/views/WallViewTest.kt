/*
 * Checks the WallView wallpaper viewer: setting the home, lock or both wallpapers, saving to the
 * gallery or the download folder, liking, sharing, the similar sections under the picture, and
 * where back leads. Each test starts with cleared prefs and both AdManager ads nulled, and the
 * brand is restored afterwards. open passes a local picture by file URI, with the extras the
 * wallpaper lists use, then polls until the screen has decoded it into wallBitmap. pick taps a
 * button and then a row of the popup window it opens, idling after each step. apply chains open
 * and pick on the set button and returns the WallpaperManager, whose shadow keeps the bitmaps that
 * were set.
 */
package com.renbera.miuithemes.views

import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdManager
import app.content2.Blog
import app.contentsync.ThemeCache
import app.feed.adapters.HomeSectionAdapter
import com.renbera.miuithemes.idleUntil
import com.renbera.miuithemes.resetFileProvider
import com.renbera.miuithemes.setBrand
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * An absolute file URI loads the picture from disk with no server. Its last path segment is
     * the key the likes are stored under.
     */
    private val image = "file://" + File("server/placeholder.png").absolutePath

    private val brand = NewDesign.manufacturer

    @After
    fun brandBack() = setBrand(brand)

    @Before
    fun prefs() {
        // clear().commit() empties the prefs synchronously, so no like from an earlier test
        // survives.
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0).also { it.edit().clear().commit() }
        // Both ads are cleared so nothing an earlier test set stays in AdManager.
        AdManager.setRewardedAd(null)
        AdManager.setInterstitialAd(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the viewer as the wallpaper lists do and waits for the picture. */
    private fun open(fromDeep: Boolean = false): WallView {
        val intent = Intent(app, WallView::class.java).putExtra("image", image).putExtra("title", "Misty Pines")
            .putExtra("design", "forest_fog_pines_nature").putExtra("special", false).putExtra("fromdeep", fromDeep)
        val view = Robolectric.buildActivity(WallView::class.java, intent).setup().get()
        var n = 0
        // This waits up to 200 rounds, 50 ms apart (about ten seconds). The assert below fails if
        // the bitmap never arrives.
        while (view.wallBitmap.element == null && n++ < 200) { idle(); Thread.sleep(50) }
        assertNotNull(view.wallBitmap.element)
        return view
    }

    /** Taps [button], then row [row] of the popup menu it shows. */
    private fun pick(button: View?, row: Int) {
        // The rows are read as the children, in order, of the content view of the application's
        // latest popup window.
        button!!.performClick()
        idle()
        (shadowOf(app).latestPopupWindow.contentView as ViewGroup).getChildAt(row).performClick()
        idle()
    }

    private fun apply(row: Int): WallpaperManager {
        val view = open()
        pick(view.actionButton, row)
        // Its shadow keeps the bitmaps set through the viewer, per flag.
        return WallpaperManager.getInstance(view)
    }

    @Test
    fun setsHomeScreenWallpaper() {
        // Row 0 sets the home screen only, so the lock screen bitmap stays empty.
        val manager = apply(0)
        assertNotNull(shadowOf(manager).getBitmap(FLAG_SYSTEM))
        assertNull(shadowOf(manager).getBitmap(FLAG_LOCK))
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun setsLockScreenWallpaper() {
        // Row 1 sets the lock screen only.
        val manager = apply(1)
        assertNull(shadowOf(manager).getBitmap(FLAG_SYSTEM))
        assertNotNull(shadowOf(manager).getBitmap(FLAG_LOCK))
    }

    @Test
    fun setsBothWallpapers() {
        // Row 2 sets both screens.
        val manager = apply(2)
        assertNotNull(shadowOf(manager).getBitmap(FLAG_SYSTEM))
        assertNotNull(shadowOf(manager).getBitmap(FLAG_LOCK))
    }

    @Test
    fun savesToGallery() {
        val view = open()
        // The gallery's provider: the picture goes to a stream the test reads.
        val jpeg = ByteArrayOutputStream()
        // The shadow resolver returns this URI for the first insert into the external images
        // table. Registering the stream lets the JPEG written to it be read in memory.
        shadowOf(view.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), jpeg)
        // Row 1 of the download menu saves to the gallery, and row 0 saves to the app's download
        // folder.
        pick(view.secondaryImage, 1)
        assertTrue(jpeg.size() > 0)
        // single() fails unless exactly one insert was made.
        val saved = shadowOf(view.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        // Only the prefix of the display name is checked.
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("wallhub.example_for_more_"))
        assertEquals(app.getString(R.string.save_), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savesToDownloadFolder() {
        val view = open()
        pick(view.secondaryImage, 0)
        // The file must be at the screen's fileName inside the external files dir's download_walls
        // folder.
        val file = File(view.getExternalFilesDir("/download_walls/"), view.fileName)
        assertTrue(file.length() > 0)
        assertEquals(app.getString(R.string.success_save), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun likeTogglesLikedWallpaper() {
        val view = open()
        view.likeButton!!.performClick()
        val liked = JSONObject(NewDesign.prefs!!.getString("likedWallpapersJson", "{}")!!)
        // The like is keyed by the picture's file name and holds the title from the extras.
        assertEquals("Misty Pines", liked.getJSONObject("placeholder.png").getString("title"))
        // Opened again, the wallpaper shows as liked; a second tap unlikes it.
        val again = open()
        // createdFromResId shows which drawable the button's image came from, so the reopened
        // screen must use the filled icon.
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(again.likeButton!!.drawable).createdFromResId)
        again.likeButton!!.performClick()
        // After the unlike, the stored JSON must be an empty object, not absent.
        assertEquals("{}", NewDesign.prefs!!.getString("likedWallpapersJson", null))
    }

    @Test
    fun shareSendsThePictureThroughFileProvider() {
        resetFileProvider()
        val view = open()
        // The share button follows the download button in the bottom bar.
        val bar = view.secondaryImage!!.parent as ViewGroup
        // The share button is found as the sibling just after the download button.
        bar.getChildAt(bar.indexOfChild(view.secondaryImage) + 1).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's choose button leads to the chooser, and the dialog must be closed
        // afterwards.
        dialog.findViewById<View>(R.id.choose_button).performClick()
        val send = shadowOf(view).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared file's name must be the same fileName the screen uses for downloads.
        assertEquals("content://com.renbera.fileprovider/images/" + view.fileName, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun showsSimilarThemesAndWallpapersUnderIt() {
        // This test copies the catalogue and nulls the two caches itself, because setup here does
        // neither.
        File("server/catalogue").listFiles()!!.forEach { it.copyTo(File(app.filesDir, it.name), true) }
        ThemeCache.miuiThemes = null; ThemeCache.wallpapers = null
        setBrand("xiaomi")
        // The similar sections' list follows the picture's frame on the page.
        val page = open().likeButton!!.parent.parent.parent as ViewGroup
        // The page's second child is the list of similar sections. Its ConcatAdapter holds one
        // adapter per section.
        val sections = (page.getChildAt(1) as RecyclerView).adapter as ConcatAdapter
        // The wait is for both section adapters to be added.
        idleUntil { sections.adapters.size == 2 }
        assertEquals(2, sections.adapters.size)
        // Each adapter must hold exactly one section, or single() fails.
        val (themes, walls) = sections.adapters.map { (it as HomeSectionAdapter).sections.single() }
        assertEquals(app.getString(R.string.similar_themes), themes.title)
        assertTrue(themes.items.any { (it as Blog).title == "Pine Forest" })
        assertEquals(app.getString(R.string.similar_wallpapers), walls.title)
        assertTrue(walls.items.any { (it as Blog).title == "Sombre Forest" })
    }

    @Test
    fun openedFromLinkGoesBackToMainScreen() {
        // fromdeep true marks the viewer as opened from a link.
        val view = open(fromDeep = true)
        view.onBackPressedDispatcher.onBackPressed()
        val next = shadowOf(view).nextStartedActivity
        assertEquals(NewDesign::class.java.name, next.component!!.className)
        // CLEAR_TASK must be set so the main screen starts in a fresh task while the viewer
        // finishes.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(view.isFinishing)
    }

    @Test
    fun closingWithoutLinkStartsNothing() {
        val view = open()
        view.onBackPressedDispatcher.onBackPressed()
        // Without the link flag, back only finishes the screen and starts nothing.
        assertNull(shadowOf(view).nextStartedActivity)
        assertTrue(view.isFinishing)
    }
}
