package feed

import com.renbera.miuithemes.idleUntil
import com.renbera.miuithemes.setBrand
import adapters.MainFeedAdapter
import androidx.recyclerview.widget.ConcatAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.adapters.ThemeListAdapter
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.OwnWebView
import com.renbera.miuithemes.category.WallViewer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/** The four tabs of the main screen, each listing the stand-in catalogue; a tap opens an item. */
@RunWith(RobolectricTestRunner::class)
class FeedPagerAdapterTest {
    private lateinit var server: StandInServer
    private lateinit var activity: NewDesign
    private val brand = NewDesign.manufacturer

    @Before
    fun start() {
        server = StandInServer.start(File(System.getProperty("server.dir")))
        NewDesign.highestStep = 0
        activity = Robolectric.buildActivity(NewDesign::class.java).setup().get()
        idleUntil(20) { pager().adapter != null }
    }

    @After
    fun stop() { server.stop(); setBrand(brand) }

    private fun pager() = activity.findViewById<ViewPager2>(R.id.pagerPreviews)

    private fun page(index: Int): View? =
        activity.supportFragmentManager.findFragmentByTag("f$index")?.view

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Some text, or a list inside a list with items (a section of pictures, untitled ones included). */
    private fun showsContent(page: View?) = page != null && views(page).any {
        it is TextView && it.text.isNotBlank() || it is RecyclerView && it.parent !is ViewPager2 && (it.adapter?.itemCount ?: 0) > 0 && it.parent.parent is RecyclerView
    }

    private fun openPage(index: Int): View {
        pager().currentItem = index
        idleUntil(20) { showsContent(page(index)) }
        return page(index)!!
    }

    @Test
    fun theFourTabsListTheirSections() {
        for (index in 0..3) assertTrue("page $index", showsContent(openPage(index)))
    }

    @Test
    fun tappingAHomeItemOpensItsScreen() {
        val lists = views(openPage(0)).filterIsInstance<RecyclerView>()
        idleUntil(20) { lists.any { (it.adapter?.itemCount ?: 0) > 0 } }
        val item = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .flatMap { views(it) }.first { it.hasOnClickListeners() }
        item.performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun phoneThemesTabOnXiaomiListsMiuiThemes() {
        setBrand("xiaomi")
        val sections = openPage(1).findViewById<RecyclerView>(R.id.recycler_view).adapter as ConcatAdapter
        // The MIUI themes' sections come after the header (the rule asks for ten themes or more).
        idleUntil(20) { sections.adapters.any { it is MainFeedAdapter } }
        assertTrue(sections.adapters.any { it is MainFeedAdapter })
    }

    @Test
    fun homeWallpapersSectionListsTheFirstSeventy() {
        val list = openPage(0).findViewById<RecyclerView>(R.id.list)
        // The last home section holds the catalogue's first 70 wallpapers in a grid (the catalogue
        // holds 231, 232 once the update archive fetched at start has come in).
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        fun grid() = views(list).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ThemeListAdapter }
        idleUntil(10) { grid() != null }
        assertEquals(70, grid()!!.adapter!!.itemCount)
    }

    @Test
    fun tappingAWallpaperSectionTitleOpensItsList() {
        val list = openPage(2).findViewById<RecyclerView>(R.id.recyclerView)
        // Sections come in random order; untitled ones (banners) are passed by scrolling on.
        fun titled() = (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<TextView>(R.id.title) }.firstOrNull { it.text.isNotBlank() }
        var position = 0
        idleUntil(20) { titled() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        val title = titled()!!
        while (shadowOf(activity).nextStartedActivity != null) Unit
        title.performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        val list2 = shadowOf(activity).nextStartedActivity
        assertEquals(WallViewer::class.java.name, list2.component!!.className)
        assertEquals(title.text.toString(), list2.getStringExtra("name")!!.substringBefore(" - "))
    }

    @Test
    fun aMyStuffRecommendationShowsItsTextAndOpensItsLink() {
        val list = openPage(3).findViewById<RecyclerView>(R.id.a2_theme_recyclerView)
        // The full-width entries (from the third on) fill their row.
        list.scrollToPosition(3); idleUntil(5) { list.findViewHolderForAdapterPosition(3) != null }
        assertEquals(list.width, list.findViewHolderForAdapterPosition(3)!!.itemView.width)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_price)?.text.toString() == "Theme tips" }
        var position = 0
        idleUntil(20) { row() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        val row = row()!!
        assertEquals("How to apply a theme", row.findViewById<TextView>(R.id.tv_rating_score).text.toString())
        while (shadowOf(activity).nextStartedActivity != null) Unit
        row.findViewById<View>(R.id.cv_controls).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(OwnWebView::class.java.name, page.component!!.className)
        assertEquals("https://site.example/use_app", page.getStringExtra("url_web"))
    }
}
