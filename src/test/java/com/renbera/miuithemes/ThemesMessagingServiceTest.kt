/*
 * Feeds data messages to ThemesMessagingService against the StandInServer and follows what they
 * cause. That covers the notification on the new-contents channel with its intent extras, the
 * prefs flags set by yes-valued keys, and NewDesign opened from such a notification. Setup makes a
 * returning user with notifications allowed and clears static screen and ad state; teardown waits
 * for any sync a main screen started.
 */
package com.renbera.miuithemes

import app.ads3.AdManager
import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import app.main.HttpClientHolder
import com.google.firebase.messaging.RemoteMessage
import com.renbera.miuithemes.category.ContentListViewImage
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThemesMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("the_themes", 0)
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start(File(System.getProperty("server.dir")))
        // A launch count of 1 with the how-to flag false lets a NewDesign opened here skip the
        // how-to screen.
        prefs.edit().clear().putInt("launch_count", 1).putBoolean("how_to_use_once_here", false).commit()
        // Granted so that posting a notification is allowed on platform levels that ask for it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Static screen and ad state an earlier test may have left, reset so that no startup step
        // or interstitial carries over.
        NewDesign.startupState = 0
        NewDesign.highestStep = 0
        NewDesign.showAdOnResume = false
        AdManager.interstitialAd = null
    }

    @After
    fun stop() {
        // A main screen opened here (launch_count 2) finishes its catalogue sync, whose last step
        // writes lastZipUpdate, so that it writes no sync time into the next test's prefs.
        idleUntil(30) { prefs.getInt("launch_count", 1) == 1 || prefs.contains("lastZipUpdate") }
        server.stop()
        NewDesign.startupState = 0
        NewDesign.openedFromNotification = false
    }

    /** Delivers a data message to the service and returns the intent of the notification it posts. */
    private fun deliver(data: Map<String, String>): Intent {
        // create() runs only the service's onCreate; the message is then handed in directly.
        val service = Robolectric.buildService(ThemesMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(data))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The looper is stepped until a notification exists, for up to 30 s, since posting may
        // follow later work.
        idleUntil(30) { manager.allNotifications.isNotEmpty() }
        // single() fails unless the message posted exactly one notification.
        val notification = manager.allNotifications.single()
        assertEquals("themes_new_contents", notification.channelId)
        // The intent saved in the content PendingIntent is the one a tap would send.
        return shadowOf(notification.contentIntent).savedIntent
    }

    /**
     * Each field comes back as an extra of the content list screen: tags as tags, color as
     * shadowColor, from_date as fromThisDate, and type_theme 1 as themetrue.
     */
    private val contentData = """{"from_date":20261201,"tags":"space","color":"#112233","type_theme":1}"""

    @Test
    fun dataMessagePostsNotificationOpeningNewDesign() {
        // The message keys come back as extras: type as notification_type, json_data as
        // notification_data, title as notification_title and body as notification_info.
        val intent = deliver(mapOf("title" to "New themes", "body" to "Fresh", "image" to "", "type" to "content_view", "json_data" to contentData))
        assertEquals(NewDesign::class.java.name, intent.component!!.className)
        assertEquals("content_view", intent.getStringExtra("notification_type"))
        assertEquals(contentData, intent.getStringExtra("notification_data"))
        assertEquals("New themes", intent.getStringExtra("notification_title"))
        assertEquals("Fresh", intent.getStringExtra("notification_info"))
    }

    @Test
    fun yesFlagsAndRefusedCode() {
        // Set first, so the test can see base_data yes clear it.
        prefs.edit().putBoolean("base_downloaded", true).commit()
        deliver(mapOf("title" to "t", "image" to "", "update_data" to "yes", "unique_cate" to "yes", "base_data" to "yes", "delAds" to "CODE1"))
        val dispatcher = HttpClientHolder.getClient().dispatcher
        // Waits until the shared OkHttp client has no running or queued calls, so any request the
        // message started has finished before the prefs are read.
        idleUntil(30) { dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 }
        assertTrue(prefs.getBoolean("check_update_data", false))
        assertTrue(prefs.getBoolean("update_unique_category", false))
        assertFalse(prefs.getBoolean("base_downloaded", true))
        // The code CODE1 gives no ad-free time.
        assertFalse(prefs.contains("disableFullAdsUntil"))
    }

    @Test
    fun contentViewNotificationOpensContentList() {
        val intent = deliver(mapOf("title" to "Space", "body" to "Stars", "image" to "", "type" to "content_view", "json_data" to contentData))
        val home = Robolectric.buildActivity(NewDesign::class.java, intent).setup().get()
        var started: Intent? = null
        // Other started activities are skipped; the loop stops at the first content list intent.
        idleUntil(30) { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == ContentListViewImage::class.java.name }?.also { started = it } != null }
        assertEquals("space", started!!.getStringExtra("tags"))
        assertEquals("#112233", started!!.getStringExtra("shadowColor"))
        assertEquals(20261201, started!!.getIntExtra("fromThisDate", 0))
        assertTrue(started!!.getBooleanExtra("themetrue", false))
        assertEquals("Space", started!!.getStringExtra("name"))
        assertTrue(NewDesign.openedFromNotification)
    }

    @Test
    fun contentViewNotificationWithoutTagsOrColourStillOpensContentList() {
        val intent = deliver(mapOf("title" to "Space", "body" to "Stars", "image" to "", "type" to "content_view", "json_data" to """{"from_date":20261201}"""))
        val home = Robolectric.buildActivity(NewDesign::class.java, intent).setup().get()
        var started: Intent? = null
        idleUntil(30) { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == ContentListViewImage::class.java.name }?.also { started = it } != null }
        // A payload without tags gives an empty tags extra rather than none.
        assertEquals("", started!!.getStringExtra("tags"))
    }

    @Test
    fun dialogViewNotificationShowsDialog() {
        val intent = deliver(mapOf("title" to "Hello", "body" to "News", "image" to "", "type" to "dialog_view", "json_data" to "{}"))
        Robolectric.buildActivity(NewDesign::class.java, intent).setup()
        // The dialog shows the message body as its text.
        idleUntil(30) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("News", message.text.toString())
    }
}
