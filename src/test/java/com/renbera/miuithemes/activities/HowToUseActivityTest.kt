/*
 * Clicks through HowToUseActivity's guide and checks the last page's buttons, where they lead, and
 * that finishing clears how_to_use_once_here. The activity is a field built anew for each test, so
 * every test starts on the first page. The flag is set true first, so reading false afterwards
 * proves the activity wrote it.
 */
package com.renbera.miuithemes.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.renbera.miuithemes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HowToUseActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)
    private val activity = Robolectric.buildActivity(HowToUseActivity::class.java, Intent(app, HowToUseActivity::class.java)).setup().get()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling runs the page change and any other work the click posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sixPagesThenFaqAndStart() {
        prefs.edit().putBoolean("how_to_use_once_here", true).commit()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.faqButton).visibility)
        // Five clicks from index 0 reach index 5, the sixth and last page.
        repeat(5) { click(R.id.nextButton) }
        assertEquals(5, activity.pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.faqButton).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.skipButton).visibility)
        assertEquals(app.getString(R.string.start_using_button), activity.findViewById<TextView>(R.id.nextButton).text.toString())
        click(R.id.faqButton)
        assertEquals(FAQActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // On the last page the next button finishes the guide instead of paging.
        click(R.id.nextButton)
        assertTrue(activity.isFinishing)
        assertFalse(prefs.getBoolean("how_to_use_once_here", true))
    }

    @Test
    fun skipEndsTheGuide() {
        prefs.edit().putBoolean("how_to_use_once_here", true).commit()
        click(R.id.skipButton)
        assertTrue(activity.isFinishing)
        // Skip finishes without moving the pager.
        assertEquals(0, activity.pager.currentItem)
        assertFalse(prefs.getBoolean("how_to_use_once_here", true))
    }
}
