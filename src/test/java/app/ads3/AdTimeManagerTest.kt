/*
 * Runs under Robolectric against the real "the_themes" preferences, which setUp hands to
 * NewDesign.prefs so that AdTimeManager and SubscriptionManager read what the tests write. The
 * tariff helper stores a tariff name with a confirmation time set back by a given age, and each
 * test checks one rule through the managers' public calls.
 */
package app.ads3

import com.android.billingclient.api.Purchase
import com.renbera.miuithemes.NewDesign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The ad-free rules: a tariff's day, what each tariff turns off, free hours, and which purchase counts. */
@RunWith(RobolectricTestRunner::class)
class AdTimeManagerTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("the_themes", 0)
    private val hour = TimeUnit.HOURS.toMillis(1)

    @Before
    fun setUp() {
        NewDesign.prefs = prefs
    }

    /**
     * commit rather than apply, so the values are written before the next assertion reads them.
     */
    private fun tariff(name: String, confirmedAgo: Long) =
        prefs.edit().putString("ads_disable_tariff", name).putLong("ads_tariff_confirmed_at", System.currentTimeMillis() - confirmedAgo).commit()

    @Test
    fun aTariffCountsForADayFromItsConfirmation() {
        // 23 hours after confirmation the tariff still counts; 25 hours after, it reads as empty
        // and no ad-free time is active.
        tariff("plus_tariff", 23 * hour)
        assertEquals("plus_tariff", AdTimeManager.getDisableTariff())
        tariff("plus_tariff", 25 * hour)
        assertEquals("", AdTimeManager.getDisableTariff())
        assertFalse(AdTimeManager.isAdFreeActive())
    }

    @Test
    fun eachTariffTurnsOffItsAds() {
        val kinds = listOf("disableFullAdsUntil", "disableNativeAdsUntil", "rewardAdDisabledTimes")
        // Expected switches per tariff in the order of kinds: basic turns off only the first kind,
        // plus the first two, premium all three.
        val off = mapOf(
            "basic_tariff" to listOf(true, false, false),
            "plus_tariff" to listOf(true, true, false),
            "premium_tariff" to listOf(true, true, true),
        )
        for ((name, expected) in off) {
            // Confirmed an hour ago, well inside its day; the tariff name serves as the assertion
            // message.
            tariff(name, hour)
            assertEquals(name, expected, kinds.map { AdTimeManager.isAdDisabledFor(it) })
        }
    }

    @Test
    fun freeHoursAddToTheLaterOfNowAndTheSavedEnd() {
        val now = System.currentTimeMillis()
        prefs.edit().putLong("disableFullAdsUntil", now + 2 * hour).commit()
        // The saved end is two hours ahead, so three more hours give now plus five hours.
        val later = AdTimeManager.extendFreeTime(prefs, "disableFullAdsUntil", 3)
        assertEquals(now + 5 * hour, later)
        prefs.edit().putLong("disableFullAdsUntil", now - 2 * hour).commit()
        // The saved end is already past, so the three hours count from the call's own clock; the
        // result lies between the test's now and the current time, each plus three hours.
        val fromNow = AdTimeManager.extendFreeTime(prefs, "disableFullAdsUntil", 3)
        assertTrue(fromNow >= now + 3 * hour && fromNow <= System.currentTimeMillis() + 3 * hour)
    }

    @Test
    fun onlyAPurchasedSubscriptionSetsTheTariff() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val manager = SubscriptionManager(activity)
        // A purchaseState of 4, which the billing library reads as pending, leaves the tariff
        // unset; state 0 reads as purchased and sets it.
        manager.handlePurchase(Purchase("""{"productId":"basic_tariff","purchaseState":4,"purchaseToken":"t1"}""", ""))
        assertEquals("", prefs.getString("ads_disable_tariff", ""))
        manager.handlePurchase(Purchase("""{"productId":"basic_tariff","purchaseState":0,"purchaseToken":"t2"}""", ""))
        assertEquals("basic_tariff", AdTimeManager.getDisableTariff())
    }
}
