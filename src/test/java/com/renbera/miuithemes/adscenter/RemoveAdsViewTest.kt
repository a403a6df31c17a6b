/*
 * Robolectric tests for RemoveAdsView that set up app state, open the screen and assert on its
 * binding, preferences and AdTimeManager. Before each test setUp points NewDesign at the shared
 * preferences, initialises ServiceLocator and seeds the remote config defaults with a server URL.
 * Tests switch cards on through config() before calling open(). The reset method puts the static
 * ad flags and NewDesign.nativeAdsEnabled back after each test, because they are static and would
 * otherwise carry over into later tests.
 */
package com.renbera.miuithemes.adscenter

import java.time.Duration
import com.renbera.miuithemes.idleUntil
import android.content.Intent
import android.os.Looper
import android.view.View
import app.ads3.AdConsent
import app.ads3.AdManager
import app.ads3.AdTimeManager
import app.payment.PaymentFragment
import app.util.ServiceLocator
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.SearchTheme
import configstore.ConfigContainer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.util.concurrent.TimeUnit

/** The ad centre: ad-free hours for a rewarded ad, promo codes, the Play tariffs, the RU payment card. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preference file name the other screen tests hand to NewDesign.
     */
    private val prefs = app.getSharedPreferences("the_themes", 0)

    @Before
    fun setUp() {
        NewDesign.prefs = prefs
        ServiceLocator.initialize(app)
        // config() puts a whole container built from these values alone; the promo-code server
        // test repeats server_url next to its new key.
        config(JSONObject().put("server_url", "https://api.backend.example:8443"))
    }

    @After
    fun reset() {
        AdConsent.adsAllowed = false
        AdManager.nativeAd = null
        NewDesign.nativeAdsEnabled = true
        RemoveAdsView.adsDisabledBanner = false
        RemoveAdsView.adsDisabledNative = false
        RemoveAdsView.adsDisabledFull = false
    }

    private fun config(values: JSONObject) = RemoteConfig.getInstance().defaultsCache
        .put(ConfigContainer.newBuilder().apply { configs = values }.build())

    /**
     * Runs only main-looper tasks already due, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(intent: Intent = Intent()): RemoveAdsView {
        // setClass makes any intent a test passes target RemoveAdsView; the default Intent()
        // carries no extras.
        val view = Robolectric.buildActivity(RemoveAdsView::class.java, intent.setClass(app, RemoveAdsView::class.java)).setup().get()
        idle()
        return view
    }

    /**
     * The stored end time must fall between since + 5 h and now + 5 h; with since = 1,000 ms that
     * is at least 18,001,000 ms, and at most the current time plus 18,000,000 ms.
     */
    private fun assertFreeFor5Hours(key: String, since: Long) {
        val until = prefs.getLong(key, 0L)
        assertTrue(key, until >= since + TimeUnit.HOURS.toMillis(5) && until <= System.currentTimeMillis() + TimeUnit.HOURS.toMillis(5))
        assertTrue(key, AdTimeManager.isAdDisabledFor(key))
    }

    @Test
    fun rewardedAdsTurnOffFullScreenAndNativeAdsForTheFreeHours() {
        AdConsent.adsAllowed = true
        // Five free hours, the amount assertFreeFor5Hours checks.
        prefs.edit().putLong("free_ad_hours", 5).commit()
        val view = open()
        // Taken after opening but before the first click, so any correctly stored end time is at
        // least before + 5 h.
        val before = System.currentTimeMillis()
        // Fourth then sixth button grants the full-screen ad-free hours; native ads stay enabled
        // after this pair.
        view.binding.fourthButton.performClick()
        idle()
        view.binding.sixthButton.performClick()
        idle()
        assertFreeFor5Hours(view.fullAdsDisableKey, before)
        assertTrue(NewDesign.nativeAdsEnabled)

        // Fifth then seventh button does the same for native ads.
        view.binding.fifthButton.performClick()
        idle()
        view.binding.seventhButton.performClick()
        idle()
        assertFreeFor5Hours(view.nativeAdsDisableKey, before)
        // The tabs reload on their next resume, now without native ad rows.
        assertFalse(NewDesign.nativeAdsEnabled)
        assertTrue(RemoveAdsView.adsDisabledBanner)
        // Screens that show a native ad row of their own request none.
        Robolectric.buildActivity(SearchTheme::class.java).setup()
        idle()
        assertNull(AdManager.nativeAd)
    }

    @Test
    fun promoCodeIsCheckedByTheServerAndRefused() {
        // A local server is started from the server.dir system property, and the finally block
        // stops it even when an assertion fails.
        val server = standin.StandInServer.start(java.io.File(System.getProperty("server.dir")))
        try {
            config(JSONObject().put("server_url", "https://api.backend.example:8443").put("show_disable_code", true))
            val view = open()
            assertEquals(View.VISIBLE, view.binding.primaryCard.visibility)
            // Twelve characters, a length the screen sends on, unlike the five-character SHORT in
            // the next test.
            view.binding.inputField.setText("ABCD-EFGH-12")
            view.binding.thirdButton.performClick()
            // Waits with a zero clock step until the progress bar is gone, which marks the server
            // reply as handled.
            idleUntil(clockStep = Duration.ZERO) { view.binding.firstProgressBar.visibility == View.GONE }
            assertEquals(app.getString(R.string.status_not_valid), view.binding.detailText.text.toString())
            assertEquals(View.VISIBLE, view.binding.thirdButton.visibility)
            // A refused code stores no ad-free validity, so that key still reads as expired.
            assertTrue(AdTimeManager.isSplashAdExpired("ad_free_valid_until"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun promoCodeOfAnotherLengthIsNotSent() {
        config(JSONObject().put("show_disable_code", true))
        val view = open()
        view.binding.inputField.setText("SHORT")
        view.binding.thirdButton.performClick()
        // The wrong length is refused on the spot: the message is set and the progress bar never
        // shows, so no request is made.
        assertEquals(app.getString(R.string.stworngcodelength), view.binding.detailText.text.toString())
        assertEquals(View.GONE, view.binding.firstProgressBar.visibility)
    }

    @Test
    fun outsideRuThePaywallOffersThreeTariffsAndAPurchaseEndsUnpaid() {
        val view = open()
        // The paywall dialog is built when the screen opens; its binding must already exist.
        val paywall = view.dialog!!.binding!!
        assertEquals(View.VISIBLE, view.binding.secondaryCard.visibility)
        for (card in listOf(paywall.basicCard, paywall.plusCard, paywall.premiumCard)) assertEquals(View.VISIBLE, card.visibility)
        assertEquals(3, view.dialog!!.productDetails.size)
        paywall.premiumCard.performClick()
        paywall.purchaseButton.performClick()
        idle()
        // Choosing a tariff and pressing purchase stores none, either in preferences or in
        // AdTimeManager.
        assertEquals("", prefs.getString("ads_disable_tariff", ""))
        assertEquals("", AdTimeManager.getDisableTariff())
    }

    @Test
    fun inRuWithNoPaymentCardTheCardStaysHidden() {
        prefs.edit().putString("userRegion", "ru").commit()
        // No payment_card_json key is in the config, so the region alone does not show the card.
        assertEquals(View.GONE, open().binding.secondaryCard.visibility)
    }

    @Test
    fun inRuThePaymentCardOpensItsLink() {
        prefs.edit().putString("userRegion", "ru").commit()
        // The card's settings are a JSON string nested inside the config, holding the button text
        // and the payment link.
        config(JSONObject().put("payment_card_json", JSONObject().put("btnText", "Pay").put("paymentLink", "https://pay.example/card").toString()))
        val view = open()
        idleUntil(clockStep = Duration.ZERO) { view.binding.secondButton.visibility == View.VISIBLE }
        assertEquals("Pay", view.binding.secondButton.text.toString())
        view.binding.secondButton.performClick()
        val link = shadowOf(view).nextStartedActivity
        // The started intent's data must begin with the configured payment link.
        assertTrue(link.dataString!!.startsWith("https://pay.example/card"))
    }

    @Test
    fun codeCardOpensThePaymentForm() {
        config(JSONObject().put("show_disable_code", true))
        val view = open()
        // The caption text of the code card is what opens the payment form in fragment_container.
        view.binding.captionText.performClick()
        idle()
        assertTrue(view.supportFragmentManager.findFragmentById(R.id.fragment_container) is PaymentFragment)
    }
}
