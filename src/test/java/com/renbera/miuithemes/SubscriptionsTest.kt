/*
 * Builds the Subscriptions screen over the shared the_themes prefs and checks both of its states.
 * With no stored tariff, the paywall shows three tariff cards and a period tab sets the purchase
 * period. A stored tariff is shown with its name, period and description, and its button opens the
 * store's subscriptions page.
 */
package com.renbera.miuithemes

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads3.SubscriptionManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The subscriptions screen: the active tariff, or else the paywall. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("the_themes", 0)

    @Before
    fun setUp() {
        // The screen reads its settings through NewDesign's static prefs, set here because no
        // NewDesign runs in these tests.
        NewDesign.prefs = prefs
    }

    private fun open(): Subscriptions {
        val screen = Robolectric.buildActivity(Subscriptions::class.java).setup().get()
        // Runs the work the screen posted during setup, so its content is in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun withoutATariffThePaywallOffersTheThreeTariffs() {
        val frame = open().findViewById<FrameLayout>(R.id.frameContainer)
        for (card in listOf(R.id.basicCard, R.id.plusCard, R.id.premiumCard)) {
            assertEquals(View.VISIBLE, frame.findViewById<View>(card).visibility)
        }
        assertEquals(View.GONE, frame.findViewById<View>(R.id.btnOK).visibility)
    }

    @Test
    fun aPeriodTabChoosesTheBillingPeriodOfThePurchase() {
        val frame = open().findViewById<FrameLayout>(R.id.frameContainer)
        // The SubscriptionManager is reached through the purchase button's click listener, so a
        // tab's effect can be read from its period.
        val purchase = shadowOf(frame.findViewById<View>(R.id.purchaseButton)).onClickListener
        val manager = (purchase as com.mbridge.msdk.config.dynamic.baseview.a).target as SubscriptionManager
        // The third tab, index 2, gives P1Y, one year as an ISO 8601 period.
        frame.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        assertEquals("P1Y", manager.period)
    }

    @Test
    fun anActiveTariffIsShownAndManageOpensPlaySubscriptions() {
        // ads_disable_tariff names the active tariff; the screen joins its stored name and
        // sub_period with a slash and shows its description below.
        prefs.edit().putString("ads_disable_tariff", "plus_tariff").putString("plus_tariff_name", "Plus")
            .putString("plus_tariff_desc", "No ads at all").putString("sub_period", "month").commit()
        val screen = open()
        assertEquals("Plus/month", screen.findViewById<TextView>(R.id.txtExpireDate).text.toString())
        assertEquals("No ads at all", screen.findViewById<TextView>(R.id.txtPurchaseDate).text.toString())
        screen.findViewById<View>(R.id.btnOK).performClick()
        val manage = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, manage.action)
        assertEquals("https://GooglePlay.com/store/account/subscriptions", manage.dataString)
        assertTrue(screen.isFinishing)
    }
}
