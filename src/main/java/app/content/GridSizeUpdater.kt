package app.content

import android.content.Context
import com.renbera.miuithemes.activities.FAQActivity
import faq.FaqAdapter
import kotlinx.coroutines.withContext

suspend fun GridSizeUpdater(activity: FAQActivity, adapter: FaqAdapter, context: Context) {
    val (newUpper, newLower) = withContext(ua.O.a) { AdDelayCalculator(context) }
    if (activity.isFinishing || activity.isDestroyed) return
    // The adapter refreshes only when a value changed, avoiding a needless full rebind.
    if (newUpper != adapter.lowerBound || newLower != adapter.upperBound) {
        adapter.lowerBound = newUpper
        adapter.upperBound = newLower
        adapter.notifyDataSetChanged()
    }
}
