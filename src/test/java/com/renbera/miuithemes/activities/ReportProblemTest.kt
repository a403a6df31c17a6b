/*
 * Drives ReportProblem through its view binding. Screenshots are picked by answering an
 * ACTION_PICK request and the fields are filled. The screenshot view then sends the report, and
 * once a result is shown it either closes the screen or opens mail. setUp sets Remote Config's
 * server_url default to the local server's address, and a test can change it to make a send fail.
 * The network_delay_gate preferences hold the last send time, which holds back a second report.
 * Native graphics mode lets real bitmaps be encoded and read.
 */
package com.renbera.miuithemes.activities

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import app.util.ServiceLocator
import configstore.ConfigContainer
import remoteconfig.RemoteConfig
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import org.json.JSONObject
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportProblemTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gate = app.getSharedPreferences("network_delay_gate", 0)
    private val activity = Robolectric.buildActivity(ReportProblem::class.java, Intent(app, ReportProblem::class.java)).setup().get()
    private val b = activity.binding

    @Before
    fun setUp() {
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
        // As the launcher leaves it: Firebase started, Remote Config holding its defaults.
        ServiceLocator.initialize(app)
        // Written into the defaults cache, so the activity's server_url lookup returns this
        // address.
        serverUrl("https://api.backend.example:8443")
    }

    private fun serverUrl(url: String) = RemoteConfig.getInstance().defaultsCache
        .put(ConfigContainer.newBuilder().apply { configs = JSONObject().put("server_url", url) }.build())

    private fun fill(description: String) {
        b.nameInput.setText("Ann")
        b.emailInput.setText("ann@mail.example")
        b.descriptionInput.setText(description)
    }

    private fun send() {
        b.screenshotView.performClick()
        // The loading view turning from visible marks the end of the send, whether it succeeded or
        // failed.
        idleUntil(clockStep = Duration.ZERO) { b.loadingView.visibility != View.VISIBLE }
        Thread.sleep(100)
    }

    private fun attach(color: Int) {
        // One file per color keeps the two attachments distinct.
        val file = File(app.cacheDir, "shot$color.png")
        val bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        b.submitButton.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the pick with RESULT_OK and the file's URI, as a gallery app would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun reportWithTwoScreenshotsArrivesOnceThenScreenCloses() {
        attach(Color.RED); attach(Color.BLUE)
        fill("The wallpaper preview stays black after I pick a theme on my phone.")
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        try {
            send()
        } finally {
            server.stop()
        }
        assertEquals(app.getString(R.string.report_has_been_submitted_successfully), b.statusMessage.text.toString())
        val report = File(System.getProperty("server.dir"), "received/reports").listFiles()!!
            .single { File(it, "report_json").readText().contains("\"reportNo\":${activity.reportNumber}") }
        val json = JSONObject(File(report, "report_json").readText())
        assertEquals("Ann", json.getString("name"))
        assertEquals(2, json.getJSONArray("imagesName").length())
        for (i in 0..1) {
            val image = File(report, json.getJSONArray("imagesName").getString(i)).readBytes()
            // Each stored image begins with FF D8, the JPEG start marker, so the PNG attachments
            // arrive re-encoded.
            assertEquals(0xFF.toByte(), image[0]); assertEquals(0xD8.toByte(), image[1])
        }
        // A successful send records its time under sendReportToServer.
        assertTrue(gate.getLong("sendReportToServer", 0) > 0)
        // Once sent, the same control closes the screen.
        b.screenshotView.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun secondReportWithin25HoursIsHeldBack() {
        // 24 hours ago lies inside the 25-hour window, so the send is refused with a toast, no
        // loading shows, and the stored time stays as it was.
        val sent = System.currentTimeMillis() - 24 * 3_600_000L
        gate.edit().putLong("sendReportToServer", sent).commit()
        fill("The wallpaper preview stays black after I pick a theme on my phone.")
        b.screenshotView.performClick()
        assertEquals(app.getString(R.string.you_send_a_log_in_last_hours), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.loadingView.visibility)
        assertEquals(sent, gate.getLong("sendReportToServer", 0))
    }

    @Test
    fun emptyOrShortDescriptionIsRefused() {
        // An empty description gets a toast and no send starts.
        fill("")
        b.screenshotView.performClick()
        assertEquals(app.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.loadingView.visibility)
        // isDescriptionValid also rejects each of these three nonempty sentences.
        assertFalse(activity.isDescriptionValid("Black preview after picking a theme on my phone."))
        assertFalse(activity.isDescriptionValid("Black preview!!!! after picking a theme on my phone today."))
        assertFalse(activity.isDescriptionValid("This issue occurs when you apply a theme and then open the preview."))
    }

    @Test
    fun failedSendOffersReportByMail() {
        // No server answers at this address, so the send fails and the screenshot view then opens
        // a mail draft.
        serverUrl("https://offline.example")
        fill("The wallpaper preview stays black after I pick a theme on my phone.")
        send()
        assertEquals(app.getString(R.string.failed_to_send_report_Try_again_later), b.statusMessage.text.toString())
        b.screenshotView.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@app.example", mail.dataString)
    }
}
