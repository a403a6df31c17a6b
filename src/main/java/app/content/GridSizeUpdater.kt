/*
 * Computes the two bounds off the main thread and stops if the activity has gone away. It writes
 * them to the adapter and refreshes the list only when either value differs, so an unchanged
 * result causes no redraw.
 */
package app.content

import android.content.Context
import com.renbera.miuithemes.activities.FAQActivity
import app.feed.ExpandableListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GridSizeUpdater(activity: FAQActivity, adapter: ExpandableListAdapter, context: Context) {
    val (newUpper, newLower) = withContext(Dispatchers.IO) { AdDelayCalculator(context) }
    if (activity.isFinishing || activity.isDestroyed) return
    if (newUpper != adapter.lowerBound || newLower != adapter.upperBound) {
        adapter.lowerBound = newUpper
        adapter.upperBound = newLower
        adapter.notifyDataSetChanged()
    }
}
