/*
 * Drives NewDesign against the StandInServer through the first-run startup, the second run, the
 * feed tabs, the exit and rate dialogs, the menu and the banner slider. Each test starts from
 * reset static startup state and builds its screen through launch(). It then steps the main looper
 * with idleUntil until the state it checks appears, and stop() takes every launched screen down
 * before the server stops.
 */
package com.renbera.miuithemes

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.renbera.miuithemes.activities.AboutActivity
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.activities.HowToUseActivity
import com.renbera.miuithemes.customs.ImageSlider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewDesignTest {
    /**
     * Started before each test from the folder named by the server.dir system property, and
     * stopped after it.
     */
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(File(System.getProperty("server.dir")))
        // These statics outlive a test's activity, so each test resets them: step 0, no deferred
        // step, no promo shown and no cached lite themes.
        NewDesign.highestStep = 0
        NewDesign.deferredStep = false
        NewDesign.promoShown = false
        app.contentsync.ThemeCache.liteThemes = null
    }

    /**
     * Every controller built by launch(), kept so that stop() can take each one down its
     * lifecycle.
     */
    private val launched = mutableListOf<ActivityController<NewDesign>>()

    // Destroyed at the end, so that a late startup callback of one test's screen moves no step of the next.
    @After
    fun stop() {
        launched.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * The controller is recorded before setup() runs create, start and resume, so a screen whose
     * setup throws is still in the list.
     */
    private fun launch(): NewDesign = Robolectric.buildActivity(NewDesign::class.java).also { launched += it }.setup().get()

    @Test
    fun firstLaunchRunsStartupStepsWithHowToInBetween() {
        val activity = launch()
        var howTo: android.content.Intent? = null
        // nextStartedActivityForResult takes the intent off the queue, so it is kept in howTo to
        // be answered; until then startup stands at step 2.
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { howTo = it.intent } != null }
        assertEquals(HowToUseActivity::class.java.name, howTo!!.component!!.className)
        assertEquals(2, NewDesign.highestStep)
        // Returning the how-to screen's result lets startup carry on to step 3.
        shadowOf(activity).receiveResult(howTo, Activity.RESULT_OK, null)
        // Step 3 asks for the notification permission; its answer moves on to steps 4 and 5.
        var permission: android.content.Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { permission = it.intent } != null }
        shadowOf(activity).receiveResult(permission, Activity.RESULT_CANCELED, null)
        idleUntil { NewDesign.highestStep == 5 }
        assertEquals(5, NewDesign.highestStep)
        // A first run counts exactly one launch.
        assertEquals(1, NewDesign.prefs!!.getInt("launch_count", 0))
        // The ad-free hours of a reward, from the app's Remote Config defaults: the 3 the offer reads.
        assertEquals(3L, NewDesign.prefs!!.getLong("free_ad_hours", 1))
        // The channel that new-content notifications are posted to.
        assertNotNull(activity.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel("themes_new_contents"))
    }

    @Test
    fun secondLaunchSkipsHowTo() {
        // A stored launch count of 1 with the how-to flag false stands for a user who has run the
        // app before.
        RuntimeEnvironment.getApplication().getSharedPreferences("the_themes", 0).edit()
            .putInt("launch_count", 1).putBoolean("how_to_use_once_here", false).commit()
        val activity = launch()
        idleUntil { NewDesign.highestStep >= 3 }
        assertTrue(NewDesign.highestStep >= 3)
        // The sequence pops every queued for-result start until none is left; toList() forces it.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.component?.className }
        assertFalse(started.toList().contains(HowToUseActivity::class.java.name))
    }

    @Test
    fun feedShowsFourTabsWithCatalogue() {
        val activity = launch()
        // The pager gets its adapter once the feed is built, so the tabs are counted only after
        // that.
        idleUntil { activity.findViewById<ViewPager2>(R.id.pagerPreviews).adapter != null }
        assertEquals(4, activity.findViewById<TabLayout>(R.id.feedTabs).tabCount)
        // The home page lists lite themes of the stand-in catalogue (their order varies).
        val titles = Regex("\"name\"\\s*:\\s*\"([^\"]+)\"").findAll(File("server/catalogue/lite_themes.json").readText()).map { it.groupValues[1] }.toSet()
        // Further down the list when the sections above fill the screen.
        idleUntil(30) { texts(activity.window.decorView).any { it in titles } || false.also { scrollDown(activity.window.decorView) } }
        // The wait above scrolls every list 200 px on each round that finds no title, for up to 30
        // s, so this passes once a title comes into view.
        assertTrue(texts(activity.window.decorView).any { it in titles })
    }

    @Test
    fun exitDialogButtons() {
        val activity = launch()
        // Back opens the exit dialog rather than leaving; its buttons are tried in turn: positive
        // stays, neutral opens the rate dialog, negative finishes.
        activity.onBackPressedDispatcher.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // A dark ground under the pale yellow title.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance((dialog.window!!.decorView.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor) < 0.1)
        // Its buttons' words are light enough to read on it.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(dialog.getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor) > 0.3)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Idling runs the fragment transaction that adds the rate dialog, so it can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        var rate = (activity.supportFragmentManager.findFragmentByTag("rateDialog") as RateDialog).requireDialog()
        // Without the Play Store the review request fails and the dialog closes.
        rate.findViewById<View>(R.id.rate_review_button)!!.performClick()
        assertFalse(rate.isShowing)
        assertFalse(activity.isFinishing)
        // The review button closed the first rate dialog, so the neutral button opens a second one
        // for the FAQ button.
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rate = (activity.supportFragmentManager.findFragmentByTag("rateDialog") as RateDialog).requireDialog()
        rate.findViewById<View>(R.id.rate_faq_button)!!.performClick()
        assertFalse(rate.isShowing)
        // Drains every started activity, so FAQ is found even if others were started before it.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }
        assertTrue(FAQActivity::class.java.name in started.toList())

        activity.onBackPressedDispatcher.onBackPressed()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuButtonOpensAbout() {
        val activity = launch()
        // The menu button's listener is set later than setup() returns, so the test waits for it.
        idleUntil { activity.findViewById<View>(R.id.settingsNew).hasOnClickListeners() }
        activity.findViewById<View>(R.id.settingsNew).performClick()
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as android.view.ViewGroup
        // The About row is found by its label among the popup's rows, so this relies on the
        // default English strings.
        val about = "About"
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { about in texts(it) }.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun bannerSliderDotShowsPageOnScreen() {
        val slider = launch().findViewById<ImageSlider>(R.id.slider)
        // A dot's colour is the fill of its GradientDrawable background, one dot per banner.
        fun dotColor(page: Int) = (slider.dotsLayout.getChildAt(page).background as GradientDrawable).color!!.defaultColor
        // The slider turns to its second banner 6.5 s after the banners arrive: the first dot goes
        // as pale as the third, the second stands out.
        idleUntil(20) { slider.dotsLayout.childCount == 3 && dotColor(0) == dotColor(2) }
        // With the default 100 ms clock step, 6.5 s of looper time takes about 65 rounds of 20 ms
        // real sleep each, well inside the 20 s limit.
        assertEquals(dotColor(0), dotColor(2))
        assertNotEquals(dotColor(0), dotColor(1))
    }

    /**
     * Scrolls every RecyclerView in the tree 200 px down, nested ones too.
     */
    private fun scrollDown(view: View) {
        if (view is androidx.recyclerview.widget.RecyclerView) view.scrollBy(0, 200)
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { scrollDown(view.getChildAt(it)) }
    }

    /**
     * Gathers the text of every TextView, buttons included, in depth-first order, hidden and blank
     * ones too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
