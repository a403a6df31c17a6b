/*
 * Drives the ad centre's payment form in RemoveAdsView under Robolectric, against a test server
 * started from server.dir for each test. Setup puts the prefs, the service locator and the Remote
 * Config defaults in place before any form exists. form opens the form through the caption click,
 * and send fills and submits it, then waits for the progress bar to go. The tests read the status
 * line, the buttons and the request the server stored.
 */
package app.payment

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.util.ServiceLocator
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import configstore.ConfigContainer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfig
import standin.StandInServer
import java.io.File

/** The ad centre's payment form: its request to /writeAdCode and the server's answers. */
@RunWith(RobolectricTestRunner::class)
class PaymentFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val serverDir = File(System.getProperty("server.dir"))
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start(serverDir)
        NewDesign.prefs = app.getSharedPreferences("the_themes", 0)
        ServiceLocator.initialize(app)
        // These defaults supply the server address and the show_disable_code switch without a
        // fetch.
        RemoteConfig.getInstance().defaultsCache.put(ConfigContainer.newBuilder().apply {
            configs = JSONObject().put("server_url", "https://api.backend.example:8443").put("show_disable_code", true)
        }.build())
    }

    @After
    fun stop() = server.stop()

    private fun form(): View {
        val adsView = Robolectric.buildActivity(RemoveAdsView::class.java).setup().get()
        adsView.binding.captionText.performClick()
        // Idling runs the fragment transaction, so the fragment in fragment_container has its
        // view.
        shadowOf(Looper.getMainLooper()).idle()
        return adsView.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
    }

    private fun send(form: View, email: String, consent: Boolean = true) {
        form.findViewById<EditText>(R.id.email_edt).setText(email)
        form.findViewById<EditText>(R.id.vkid_edt).setText("id42")
        form.findViewById<CheckBox>(R.id.checkBox).isChecked = consent
        form.findViewById<View>(R.id.ad_button).performClick()
        // Idles the main thread until the progress bar is no longer shown.
        idleUntil(clockStep = Duration.ZERO) { form.findViewById<View>(R.id.progress_bar).visibility != View.VISIBLE }
    }

    private fun status(form: View) = form.findViewById<TextView>(R.id.status_text).text.toString()

    @Test
    fun sentFormShowsTheServerAnswer() {
        val form = form()
        send(form, "ann@mail.example")
        assertEquals(app.getString(R.string.success), status(form))
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.ok_button).visibility)
        form.findViewById<View>(R.id.ok_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking OK takes the form out of its parent.
        assertNull(form.parent)
        // The server keeps each request in a file named by the email; the vkid_edt text arrives as
        // userName.
        val request = JSONObject(File(serverDir, "received/ad-code-requests/ann@mail.example.json").readText())
        assertEquals("id42", request.getString("userName"))

        // The same email sent a second time gets the email_info text instead of success.
        val again = form()
        send(again, "ann@mail.example")
        assertEquals(app.getString(R.string.email_info), status(again))
    }

    @Test
    fun emailWithoutAtOrConsentMissingIsMarkedAndNothingSent() {
        val form = form()
        // An empty email with consent unticked: the box tint also turns #FF1942, the button stays
        // enabled, and neither the progress bar nor the status shows.
        send(form, "", consent = false)
        // The line turned red says what the email must be.
        assertEquals(Color.parseColor("#FF1942"), form.findViewById<TextView>(R.id.textView2).currentTextColor)
        assertTrue(form.findViewById<TextView>(R.id.textView2).text.contains("@"))
        assertEquals(Color.parseColor("#FF1942"), form.findViewById<CheckBox>(R.id.checkBox).buttonTintList!!.defaultColor)
        assertTrue(form.findViewById<View>(R.id.ad_button).isEnabled)
        assertEquals(View.GONE, form.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.status_text).visibility)
    }

    @Test
    fun unreachableServerLetsTheUserTryAgain() {
        // The server is stopped before the form opens, so the request cannot reach it; the button
        // is enabled again and no status is shown.
        server.stop()
        val form = form()
        send(form, "bob@mail.example")
        assertTrue(form.findViewById<View>(R.id.ad_button).isEnabled)
        assertEquals(View.GONE, form.findViewById<View>(R.id.status_text).visibility)
    }
}
