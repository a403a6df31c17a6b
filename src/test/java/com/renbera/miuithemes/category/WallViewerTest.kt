/*
 * Builds the WallViewer activity with different intent extras against gen_walls.json in filesDir,
 * then checks which wallpapers it lists, its layout manager and what a tap starts. open() points
 * the given intent at WallViewer, runs the activity to resumed and idles the main looper. walls()
 * reads the first adapter inside the list's ConcatAdapter. Tests that need a bound view holder
 * measure and lay out the RecyclerView at 1080x1920 themselves, so
 * findViewHolderForAdapterPosition has a holder to return.
 */
package com.renbera.miuithemes.category

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.content2.Blog
import app.contentsync.ThemeCache
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeViewHolder
import app.main.DateHelper
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.WallView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class WallViewerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun catalogue() {
        // The synced catalogue, as ContentSyncTask leaves it in filesDir.
        File("server/catalogue/gen_walls.json").copyTo(File(app.filesDir, "gen_walls.json"), true)
        // Cleared so the viewer reads the copied file and not a list cached by an earlier test.
        ThemeCache.wallpapers = null
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
    }

    private fun open(intent: Intent): WallViewer {
        // setClass keeps the caller's extras and only sets the target component.
        val viewer = Robolectric.buildActivity(WallViewer::class.java, intent.setClass(app, WallViewer::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return viewer
    }

    private fun walls(viewer: WallViewer): List<Blog> {
        val list = (viewer.recyclerView!!.adapter as ConcatAdapter).adapters[0] as ThemeListAdapter
        // Keeps only the first itemCount items, so the result matches what the list reports rather
        // than everything the items list holds.
        return list.items.take(list.itemCount)
    }

    @Test
    fun tagCategoryListsMatchingWallpapersAndOpensOne() {
        // A tag category of the wallpapers tab (MainFeedAdapter id 7): tags match title or colour.
        val viewer = open(Intent().putExtra("tags", "cyan glass").putExtra("limite", 0).putExtra("name", "Dark"))
        assertEquals("Dark", viewer.findViewById<CollapsingToolbarLayout>(R.id.collapsingtoolbar_id).title)
        assertEquals(listOf("Ocean Glass"), walls(viewer).map { it.title })
        assertTrue(viewer.recyclerView!!.layoutManager is GridLayoutManager)

        val list = viewer.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (list.findViewHolderForAdapterPosition(0) as ThemeViewHolder).thumbnail.performClick()
        val next = shadowOf(viewer).nextStartedActivity
        assertEquals(WallView::class.java.name, next.component!!.className)
        assertEquals("https://main-mirror.example/app_data/img/wall-ocean-glass.png", next.getStringExtra("image"))
        assertEquals("Ocean Glass", next.getStringExtra("title"))
        // The default here is true, so reading false proves the extra was set to false.
        assertFalse(next.getBooleanExtra("special", true))
    }

    @Test
    fun startPastTheSliceStillOpensTagCategory() {
        // from and until do not narrow a tag category: the result is the same single match as
        // without them.
        val viewer = open(Intent().putExtra("tags", "cyan glass").putExtra("limite", 0).putExtra("from", 5).putExtra("until", 100))
        assertEquals(listOf("Ocean Glass"), walls(viewer).map { it.title })
    }

    @Test
    fun anUndatedWallpaperShowsNoNewLine() {
        val list = open(Intent().putExtra("tags", "mint").putExtra("limite", 0)).recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val holder = list.findViewHolderForAdapterPosition(0) as ThemeViewHolder
        val wall = walls(list.context as WallViewer)[0]
        // Day 0 marks the wallpaper as undated, and its holder shows no subtitle.
        assertEquals(0, wall.day)
        assertEquals(View.GONE, holder.subtitleView.visibility)
        // A tile that showed a wallpaper of this week, bound again to the undated one, drops its "New".
        wall.day = DateHelper.dateKeyDaysAgo(2)
        list.adapter!!.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.subtitleView.visibility)
        wall.day = 0
        // Binding the same holder back to day 0 must hide the subtitle again, so the bind code has
        // to set GONE as well as VISIBLE.
        list.adapter!!.onBindViewHolder(holder, 0)
        assertEquals(View.GONE, holder.subtitleView.visibility)
    }

    @Test
    fun yearCategoryIsAListOfAllWallpapersUpToLimit() {
        // MainFeedAdapter id 6: no tags, list layout, limite caps the count.
        val viewer = open(Intent().putExtra("limite", 4).putExtra("name", "Year").putExtra("bycatyr", true))
        // GridLayoutManager extends LinearLayoutManager, so both checks are needed to prove the
        // layout is a plain list.
        assertTrue(viewer.recyclerView!!.layoutManager is LinearLayoutManager && viewer.recyclerView!!.layoutManager !is GridLayoutManager)
        assertEquals(4, walls(viewer).size)
    }

    @Test
    fun bannerFilterWithFewRecentWallpapersShowsAll() {
        // Fewer than 60 wallpapers of the last 14 days: the whole list is shown.
        val viewer = open(Intent().putExtra("newbannerwall", true).putExtra("limite", 300).putExtra("name", "New"))
        // toSet counts distinct entries, so this also shows no wallpaper appears twice. With
        // limite 300, above the 231 in the file, none is cut.
        assertEquals(231, walls(viewer).toSet().size)
    }

    @Test
    fun seeMoreWithoutExtrasListsAllWallpapers() {
        // The wallpapers tab's "see more" (NestedListHolder) sends no extras.
        assertEquals(231, walls(open(Intent())).size)
    }
}
