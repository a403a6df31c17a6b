/*
 * Predicate that accepts a view only when it is an AdCacheEntry.
 */
package ads

import app.adcontrol.AdCacheEntry
import android.view.View

object AdViewFilter : ((View) -> Boolean) {
	override fun invoke(view: View): Boolean {
		return view is AdCacheEntry
	}
}
