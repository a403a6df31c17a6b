/*
 * Checks SettingsActivity's three switches, its support, about, terms and privacy buttons, and the
 * GDPR button shown by locale. setUp clears the "the_themes" store and hands it to NewDesign, so
 * switches start from defaults and clicks write where the assertions read. open builds a new
 * screen on each call.
 */
package com.renbera.miuithemes.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import com.google.android.material.switchmaterial.SwitchMaterial
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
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
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun setUp() {
        prefs.edit().clear().commit()
        NewDesign.prefs = prefs
    }

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()

    @Test
    fun switchesStoreTheirSettings() {
        val activity = open()
        val share = activity.findViewById<SwitchMaterial>(R.id.not_show_share_auto)
        val shareWall = activity.findViewById<SwitchMaterial>(R.id.not_show_share_auto_wallpaper)
        val autoOpen = activity.findViewById<SwitchMaterial>(R.id.auto_open_more)
        // With nothing stored, both share switches start checked and the auto-open switch
        // unchecked.
        assertTrue(share.isChecked && shareWall.isChecked)
        assertFalse(autoOpen.isChecked)
        share.performClick(); shareWall.performClick(); autoOpen.performClick()
        // Reading with a default of true shows the click stored false rather than leaving the key
        // unset.
        assertFalse(prefs.getBoolean("no_share_auto", true))
        assertFalse(prefs.getBoolean("no_share_auto_wall", true))
        // The switch shows the setting inverted: checked means the more-content screen stays shut.
        assertFalse(prefs.getBoolean("auto_open_more", true))
        // NewDesign.autoOpenMore changes at once, and a new screen reads the stored false back as
        // checked.
        assertFalse(NewDesign.autoOpenMore)
        assertTrue(open().findViewById<SwitchMaterial>(R.id.auto_open_more).isChecked)
    }

    @Test
    fun buttonsOpenSupportMailAboutTermsAndPrivacy() {
        val activity = open()
        // Each click is expected to start one activity, taken off the shadow's queue here.
        fun click(id: Int): Intent {
            activity.findViewById<Button>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        val mail = click(R.id.support_btn)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@site.example", mail.dataString)
        assertEquals(AboutActivity::class.java.name, click(R.id.faq_btn).component?.className)
        // The requestTheme button carries the terms of service address, and the privacy button the
        // privacy policy.
        assertEquals("https://site.example/terms_of_service", click(R.id.requestTheme).dataString)
        assertEquals("https://site.example/privacy_policy_new", click(R.id.privacy_btn).dataString)
    }

    @Test
    fun supportMailWithoutMailAppSaysSo() {
        val activity = open()
        // With checkActivities on, an intent that no installed activity resolves is refused, so
        // the mail intent finds no app and the error toast shows.
        shadowOf(app).checkActivities(true)
        activity.findViewById<Button>(R.id.support_btn).performClick()
        assertEquals(app.getString(R.string.toastError), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyOptionsOfferedOnlyWhereGdprApplies() {
        // Restored in finally so later tests keep their locale.
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // A US locale hides the button; a German one shows it, labelled with the app name plus
            // GDPR.
            assertEquals(View.GONE, open().findViewById<Button>(R.id.gdpr).visibility)
            Locale.setDefault(Locale.GERMANY)
            val gdpr = open().findViewById<Button>(R.id.gdpr)
            assertEquals(View.VISIBLE, gdpr.visibility)
            assertEquals(app.getString(R.string.app_name) + " GDPR", gdpr.text.toString())
            gdpr.performClick()
            // Idling runs the form callbacks posted to the main looper before the preference is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            // The closed form applies the consent it holds.
            assertTrue(prefs.getBoolean("can_request_ads", false))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
