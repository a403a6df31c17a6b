/*
 * Opens RecomenActivity with the extras a recommendation card is built from, checks where each one
 * lands and checks that the button opens the desc link.
 */
package com.renbera.miuithemes

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecomenActivityTest {
    @Test
    fun showsCardAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // title goes to exampleCard, info to title_zf and btn to btn_text; desc is the address the
        // button opens with ACTION_VIEW.
        val intent = Intent(app, RecomenActivity::class.java).putExtra("title", "Sister app")
            .putExtra("info", "Clock widgets").putExtra("desc", "https://play.google.com/store/apps/details?id=app.example")
            .putExtra("btn", "Get it").putExtra("image", "https://cdn.example/icons/app.png")
        val activity = Robolectric.buildActivity(RecomenActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("Sister app", text(R.id.exampleCard))
        assertEquals("Clock widgets", text(R.id.title_zf))
        assertEquals("Get it", text(R.id.btn_text))
        // The click starts a view intent, which Robolectric records instead of leaving the app.
        activity.findViewById<TextView>(R.id.btn_text).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=app.example", opened.dataString)
    }
}
