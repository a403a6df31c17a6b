package U1

import app.ads3.SubscriptionManager
import com.google.android.material.tabs.TabLayout

/**
 * Tabs of the paywall's billing period ([kind] 2): week, month, year; a chosen tab shows the
 * tariffs' prices for that period.
 */
class k_2(val manager: SubscriptionManager, val kind: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        manager.period = when (tab.position) {
            0 -> "P1W"
            1 -> "P1M"
            else -> "P1Y"
        }
        manager.applyPrices(manager.period)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
