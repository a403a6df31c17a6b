package feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import org.junit.After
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
import java.time.Duration

/** The four tabs of the main screen, each listing the stand-in catalogue; a tap opens an item. */
@RunWith(RobolectricTestRunner::class)
class FeedPagerAdapterTest {
    private lateinit var server: StandInServer
    private lateinit var activity: NewDesign

    @Before
    fun start() {
        server = StandInServer.start(File(System.getProperty("server.dir")))
        NewDesign.highestStep = 0
        activity = Robolectric.buildActivity(NewDesign::class.java).setup().get()
        idleUntil { pager().adapter != null }
    }

    @After
    fun stop() = server.stop()

    private fun pager() = activity.findViewById<ViewPager2>(R.id.pagerPreviews)

    private fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun page(index: Int): View? =
        activity.supportFragmentManager.findFragmentByTag("f$index")?.view

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun openPage(index: Int): View {
        pager().currentItem = index
        idleUntil { page(index)?.let { p -> views(p).any { it is TextView && it.text.isNotBlank() } } == true }
        return page(index)!!
    }

    @Test
    fun homeThemesAndMyStuffTabsListTheirSections() {
        for (index in listOf(0, 1, 3)) {
            val texts = views(openPage(index)).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
            assertTrue("page $index: $texts", texts.isNotEmpty())
        }
    }

    @Test
    fun tappingAHomeItemOpensItsScreen() {
        val lists = views(openPage(0)).filterIsInstance<RecyclerView>()
        idleUntil { lists.any { (it.adapter?.itemCount ?: 0) > 0 } }
        val item = lists.flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .flatMap { views(it) }.first { it.hasOnClickListeners() }
        item.performClick()
        idleUntil(5) { shadowOf(activity).peekNextStartedActivity() != null }
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
