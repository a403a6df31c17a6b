/*
 * Robolectric tests for the My stuff sections of LocalContentView, each opened with
 * HomeAdapter.openSection and a kind number. The kinds used are 1 for downloads, 2 for liked
 * themes, 3 for liked wallpapers, -5 for lite themes and -6 for fonts. Downloads come from files
 * under the external files folder. Liked items come from JSON maps that like() stores in the
 * preferences. open() waits until the list has an adapter or the empty-state button shows, then
 * drains the main looper once more.
 */
package com.renbera.miuithemes.category

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.content2.FontsItem
import app.feed.adapters.HomeAdapter
import app.feed.adapters.ThemeListAdapter3
import app.util.MiscUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView
import com.renbera.miuithemes.views.WallView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalContentViewTest {
    private val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    init {
        // Set before any test runs, since like() writes through NewDesign.prefs.
        NewDesign.prefs = home.getSharedPreferences("the_themes", 0)
    }

    /** Opens the My stuff section [kind] as MyStuffFragment's list does and waits for the scan. */
    private fun open(kind: Int): LocalContentView {
        HomeAdapter(home, arrayListOf()).openSection(kind)
        val intent = shadowOf(home).nextStartedActivity
        val view = Robolectric.buildActivity(LocalContentView::class.java, intent).setup().get()
        val list = view.findViewById<RecyclerView>(R.id.rylerview_for_download)
        val empty = view.findViewById<View>(R.id.reset_button)
        // Either outcome ends the wait, because an empty section never gets an adapter; the zero
        // clock step only lets real time pass.
        idleUntil(clockStep = Duration.ZERO) { list.adapter != null || empty.visibility == View.VISIBLE }
        // Runs tasks posted after the adapter was set, so counts and texts are final.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun downloadedWallpapersAreListedAndOpen() {
        val dir = File(home.getExternalFilesDir(null), "download_walls").apply { mkdirs() }
        // One byte each: only the file names matter for the list.
        File(dir, "a.jpg").writeBytes(byteArrayOf(1))
        File(dir, "b.jpg").writeBytes(byteArrayOf(1))
        val view = open(1)
        val list = view.findViewById<RecyclerView>(R.id.rylerview_for_download)
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val next = shadowOf(view).nextStartedActivity
        assertEquals(WallView::class.java.name, next.component!!.className)
        // The first row is a.jpg, opened as a file URI built from its path.
        assertEquals("file://" + File(dir, "a.jpg").path, next.getStringExtra("image"))
    }

    /**
     * commit writes at once, so a screen built right after reads the new map.
     */
    private fun like(key: String, json: String) = NewDesign.prefs!!.edit().putString(key, json).commit()

    private fun listSize(view: LocalContentView) =
        view.findViewById<RecyclerView>(R.id.rylerview_for_download).adapter!!.itemCount

    @Test
    fun likedThemesAreListedWithoutFonts() {
        // A font liked by an older version sits among the themes (all-digit desc): it moves to the fonts.
        like("likedThemesJson", """{"t1":{"title":"Blue","desc":"https://s.example/t1","image":"i"},
            "77":{"title":"Font","desc":"77","image":"p"}}""")
        // The map holds two entries: the one whose desc is all digits is counted under fonts (-6),
        // not themes (2), so each lists one.
        assertEquals(1, listSize(open(2)))
        assertEquals(1, listSize(open(-6)))
    }

    @Test
    fun themeSwappedForAnotherIsShownOnReturn() {
        like("likedThemesJson", """{"t1":{"title":"Blue","desc":"https://s.example/t1","image":"i"}}""")
        HomeAdapter(home, arrayListOf()).openSection(2)
        // The controller is kept so the activity can be paused and resumed later.
        val screen = Robolectric.buildActivity(LocalContentView::class.java, shadowOf(home).nextStartedActivity).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.rylerview_for_download)
        idleUntil(clockStep = Duration.ZERO) { list.adapter != null }
        like("likedThemesJson", """{"t2":{"title":"Red","desc":"https://s.example/t2","image":"i"}}""")
        // Pausing and resuming is what makes the screen reload the changed map.
        screen.pause().resume()
        // Reads the adapter's items anew on each call, so it sees a replaced list.
        fun shown() = (list.adapter as ThemeListAdapter3).items.map { it.title }
        idleUntil(clockStep = Duration.ZERO) { shown() == listOf("Red") }
        assertEquals(listOf("Red"), shown())
    }

    @Test
    fun likedWallpapersAreListed() {
        // Nine entries keyed 1.jpg to 9.jpg.
        like("likedWallpapersJson", (1..9).joinToString(",", "{", "}") { """"$it.jpg":{"title":"W$it","image":"https://s.example/$it.jpg"}""" })
        assertEquals(9, listSize(open(3)))
    }

    @Test
    fun likedLiteThemesAreListed() {
        like("likedLiteThemesJson", """{"l1":{"name":"Lite","info":"i","homescreen":"https://s.example/h.jpg","lockscreen":"https://s.example/l.jpg"}}""")
        assertEquals(1, listSize(open(-5)))
    }

    @Test
    fun likedFontOpensInThemeView() {
        // true adds the font to the liked fonts; its size 3072 is checked below.
        MiscUtils.updateLikedFont(FontsItem(3072, 501, "Serif", listOf("https://s.example/f.jpg"), 0), true)
        val view = open(-6)
        val list = view.findViewById<RecyclerView>(R.id.rylerview_for_download)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        val next = shadowOf(view).nextStartedActivity
        assertEquals(ThemeView::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("fonts", false))
        // The size is passed unchanged as font_file_size.
        assertEquals(3072, next.getIntExtra("font_file_size", 0))
    }

    @Test
    fun noDownloadsShowTheirEmptyTextAndTheButtonCloses() {
        // Nothing is written to download_walls, so the section opens empty.
        val view = open(1)
        val button = view.findViewById<Button>(R.id.reset_button)
        val text = view.findViewById<TextView>(R.id.no_data_text_view)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(view.getString(R.string.saved_walls_empty_title_download), text.text.toString())
        assertEquals(view.getString(R.string.saved_walls_empty_button), button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The empty-state button closes the screen.
        assertTrue(view.isFinishing)
    }
}
