/*
 * Builds the main NewDesign activity against a local server that serves the folder named by the
 * server.dir property, then checks its four ViewPager2 tabs. The tests check that each tab shows
 * content, that taps on items, cards, section titles and recommendations start the right screens,
 * and that section holders rebind correctly when recycled. Setup resets NewDesign.highestStep,
 * builds the activity and waits for the pager's adapter; teardown stops the server and restores
 * the brand. page finds a tab's fragment by the "f" plus index tag that ViewPager2's fragment
 * adapter gives it, views flattens a view tree, and showsContent decides whether a tab has
 * content. Sections come in random order, so several tests scroll a list position by position
 * until the row they want is bound.
 */
package feed

import com.renbera.miuithemes.idleUntil
import com.renbera.miuithemes.setBrand
import adapters.CategoryHolder
import adapters.ColoredCardHolder
import adapters.HomeAdapter
import adapters.ItemImageHolder
import adapters.SectionHeaderHolder
import adapters.MainFeedAdapter
import android.graphics.Rect
import androidx.recyclerview.widget.ConcatAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.content2.Blog
import app.content2.GenContent
import androidx.core.view.isVisible
import app.contentsync.ThemeCache
import app.main.DateHelper
import app.feed.adapters.ThemeListAdapter
import com.google.gson.Gson
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.OwnWebView
import com.renbera.miuithemes.category.WallViewer
import com.renbera.miuithemes.views.ThemeView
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
import settings.WallsFragment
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
        // highestStep lives on the class, so it is reset before each activity is built rather than
        // kept from an earlier test.
        NewDesign.highestStep = 0
        activity = Robolectric.buildActivity(NewDesign::class.java).setup().get()
        // This waits up to 20 rounds for the pager's adapter to be set.
        idleUntil(20) { pager().adapter != null }
    }

    @After
    fun stop() { server.stop(); setBrand(brand) }

    private fun pager() = activity.findViewById<ViewPager2>(R.id.pagerPreviews)

    private fun page(index: Int): View? =
        activity.supportFragmentManager.findFragmentByTag("f$index")?.view

    /**
     * The result lists the view first, then each child's subtree in order, depth first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Some text, or a list inside a list with items (a section of pictures, untitled ones included). */
    private fun showsContent(page: View?) = page != null && views(page).any {
        // Because && binds tighter than ||, there are two alternatives: a TextView with non-blank
        // text, or a RecyclerView with items whose grandparent is a RecyclerView, which is a list
        // nested in a section row. The pager's own inner RecyclerView is excluded.
        it is TextView && it.text.isNotBlank() || it is RecyclerView && it.parent !is ViewPager2 && (it.adapter?.itemCount ?: 0) > 0 && it.parent.parent is RecyclerView
    }

    private fun openPage(index: Int): View {
        // Setting currentItem makes the pager create and attach that tab's fragment.
        pager().currentItem = index
        idleUntil(20) { showsContent(page(index)) }
        // The !! fails the test if the tab never produced a view.
        return page(index)!!
    }

    @Test
    fun theFourTabsListTheirSections() {
        // The message names the tab that failed.
        for (index in 0..3) assertTrue("page $index", showsContent(openPage(index)))
    }

    @Test
    fun tappingAHomeItemOpensItsScreen() {
        val lists = views(openPage(0)).filterIsInstance<RecyclerView>()
        idleUntil(20) { lists.any { (it.adapter?.itemCount ?: 0) > 0 } }
        // This takes the first view with a click listener inside the bound rows of any list, in
        // tree order.
        val item = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .flatMap { views(it) }.first { it.hasOnClickListeners() }
        item.performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun phoneThemesTabOnXiaomiListsMiuiThemesByNameAndATapOpensOne() {
        setBrand("xiaomi")
        val list = openPage(1).findViewById<RecyclerView>(R.id.recycler_view)
        // Sections come in random order: scroll on until the featured one's heading shows.
        val heading = activity.getString(R.string.featured_section_description)
        fun section() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text.toString() == heading }
        var position = 0
        // Each failed check scrolls one position further, wrapping with the modulo. false.also
        // scrolls and still returns false, so polling goes on for up to 60 rounds.
        idleUntil(60) { section() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        val cards = section()!!.findViewById<RecyclerView>(R.id.recyclerview_horizontal)
        idleUntil(5) { cards.childCount > 0 }
        // Its cards take a card's width, not the row's: several show side by side.
        assertTrue(cards.childCount > 1)
        val names = (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        // containsAll accepts any subset, and the message shows the names on failure.
        assertTrue(names.toString(), ThemeCache.getMiuiThemes(activity).map { it.title }.containsAll(names))
        // Intents started earlier are drained, so the next nextStartedActivity comes from the
        // click.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        cards.getChildAt(0).performClick()
        val theme = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeView::class.java.name, theme.component!!.className)
        // The started intent carries the tapped theme as Gson JSON, and its title must match the
        // first card's.
        assertEquals(names[0], Gson().fromJson(theme.getStringExtra("themeDataJson"), Blog::class.java).title)
    }

    @Test
    fun homeWallpapersSectionListsTheFirstSeventy() {
        val list = openPage(0).findViewById<RecyclerView>(R.id.list)
        // The last home section holds the catalogue's first 70 wallpapers in a grid (the catalogue
        // holds 231, 232 once the update archive fetched at start has come in), and an ad row.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The grid is found by its adapter type among all nested lists.
        fun grid() = views(list).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is ThemeListAdapter }
        idleUntil(10) { grid() != null }
        // The expected 71 is the 70 wallpapers plus one ad row.
        assertEquals(71, grid()!!.adapter!!.itemCount)
    }

    @Test
    fun homeCardOfTheDayHasItsGradientUnderPictureAndTexts() {
        val list = openPage(0).findViewById<RecyclerView>(R.id.list)
        // isShown skips a gradient whose own view, or any ancestor, is hidden or not attached.
        fun gradient() = views(list).firstOrNull { it.id == R.id.right_icon && it.isShown }
        var position = 0
        idleUntil(20) { gradient() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        // The rect is built from window coordinates plus the view's size, so views with different
        // parents compare in one space.
        fun rect(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        val card = gradient()!!.parent as View
        for (id in listOf(R.id.left_icon, R.id.title_text_item, R.id.subtitle_text_item))
            // The picture and both texts must each lie wholly inside the gradient's rect.
            assertTrue(rect(gradient()!!).contains(rect(card.findViewById(id))))
    }

    @Test
    fun recycledSectionHoldersShowOnlyTheirOwnSection() {
        val blogs = ThemeCache.getMiuiThemes(activity).take(3)
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // Home: a plain section after the large black id 1 strip, a set after an empty one.
        val home = HomeAdapter(activity, arrayListOf(GenContent(2, "Plain", blogs), GenContent(1, "Strip", blogs),
            GenContent(5, contentArray = emptyList()), GenContent(5, "Set", blogs)))
        // A single holder is bound to different positions, as recycling does, to check that one
        // section's styling does not stay on the next.
        val section = home.createViewHolder(parent, 0) as CategoryHolder
        home.bindViewHolder(section, 0)
        // This records the title size of a plain section, to compare after the holder has shown
        // the strip.
        val plainSize = section.titleText.textSize
        home.bindViewHolder(section, 1)
        // Back on the plain section, the strip's title size must be gone and the divider must
        // show.
        home.bindViewHolder(section, 0)
        assertEquals(plainSize, section.titleText.textSize)
        assertTrue(section.sectionDivider.isVisible)
        // Binding the empty set first and then the full one must leave both the card list and the
        // header visible.
        val set = home.createViewHolder(parent, 2) as SectionHeaderHolder
        home.bindViewHolder(set, 2)
        home.bindViewHolder(set, 3)
        assertTrue(set.cardsList.isVisible && set.headerLayout.isVisible)
        // Walls: a plain card after the coloured id 7 card with its label and large centred title.
        val walls = MainFeedAdapter(activity, arrayListOf(GenContent(7, "Day", blogs, "#2196F3"), GenContent(3, "Plain", blogs)), false)
        // The holder is created for the coloured card's type, but bound first to the plain card to
        // record its background.
        val card = walls.createViewHolder(parent, 0) as ColoredCardHolder
        walls.bindViewHolder(card, 1)
        val plainBackground = card.cardLayout.background
        walls.bindViewHolder(card, 0)
        walls.bindViewHolder(card, 1)
        // After showing the coloured card, rebinding the plain one must hide the label and restore
        // the title size, which matches home's plain size, and the earlier background.
        assertEquals(listOf(View.GONE, plainSize, plainBackground),
            listOf(card.labelText.visibility, card.titleText.textSize, card.cardLayout.background))
    }

    @Test
    fun wallsRecentAndSpecialSectionsAreBanners() {
        val list = openPage(2).findViewById<RecyclerView>(R.id.recyclerView)
        // Each position is checked by creating a holder for its view type, and it counts as a
        // banner when that holder is an ItemImageHolder.
        fun banners() = (list.adapter as ConcatAdapter).adapters.filterIsInstance<MainFeedAdapter>()
            .sumOf { feed -> (0 until feed.itemCount).count { feed.createViewHolder(list, feed.getItemViewType(it)) is ItemImageHolder } }
        // Sections 8 (recent) and 9 (special wallpapers). Section 8 needs more than 3 wallpapers of
        // the last 14 days, whatever day the test runs: four are dated today and the tab is built
        // anew, again whenever a catalogue reload at start brings back their stored dates.
        val today = DateHelper.dateKeyDaysAgo(0)
        // The walls tab's fragment has the tag f2.
        val tab = activity.supportFragmentManager.findFragmentByTag("f2") as WallsFragment
        idleUntil(60) {
            // Until two banners show, the first four wallpapers are re-dated to today whenever any
            // of them is not, and the tab reloads. Once all four already carry today's date,
            // nothing reloads.
            banners() == 2 || false.also {
                val recent = ThemeCache.getWallpapers(activity).take(4)
                if (recent.any { it.day != today }) { recent.forEach { it.day = today }; tab.loadWallpapers() }
            }
        }
        assertEquals(2, banners())
    }

    @Test
    fun tappingAWallpaperSectionTitleOpensItsList() {
        val list = openPage(2).findViewById<RecyclerView>(R.id.recyclerView)
        // Sections come in random order; untitled ones (banners) are passed by scrolling on.
        fun titled() = (0 until list.childCount).map { list.getChildAt(it) }
            .mapNotNull { it.findViewById<TextView>(R.id.title) }.firstOrNull { it.text.isNotBlank() }
        var position = 0
        // This uses the same scroll-until-bound loop, capped at 20 rounds.
        idleUntil(20) { titled() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        val title = titled()!!
        // Intents started earlier are drained so the next one comes from the title tap.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        title.performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        val list2 = shadowOf(activity).nextStartedActivity
        assertEquals(WallViewer::class.java.name, list2.component!!.className)
        // The list screen's name extra may carry a " - " suffix, and the part before it must equal
        // the tapped title.
        assertEquals(title.text.toString(), list2.getStringExtra("name")!!.substringBefore(" - "))
    }

    @Test
    fun aMyStuffRecommendationShowsItsTextAndOpensItsLink() {
        val list = openPage(3).findViewById<RecyclerView>(R.id.a2_theme_recyclerView)
        // The full-width entries (from the third on) fill their row.
        list.scrollToPosition(3); idleUntil(5) { list.findViewHolderForAdapterPosition(3) != null }
        // The entry at position 3 must be exactly as wide as the list.
        assertEquals(list.width, list.findViewHolderForAdapterPosition(3)!!.itemView.width)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_price)?.text.toString() == "Theme tips" }
        var position = 0
        idleUntil(20) { row() != null || false.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) } }
        val row = row()!!
        // Here tv_price holds the recommendation's title and tv_rating_score its text.
        assertEquals("How to apply a theme", row.findViewById<TextView>(R.id.tv_rating_score).text.toString())
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // The tap goes to cv_controls inside the row, not to the row itself.
        row.findViewById<View>(R.id.cv_controls).performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(OwnWebView::class.java.name, page.component!!.className)
        // The web screen receives its address in the url_web extra.
        assertEquals("https://site.example/use_app", page.getStringExtra("url_web"))
    }
}
