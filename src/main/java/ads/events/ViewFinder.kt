/*
 * Returns one view from the host's layout, chosen by index, for callers that need a lazy lookup
 * through ActionFunction.
 */
package ads.events

import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import app.functions.ActionFunction

// Looks up one of the host's views, selected by index.
class ViewFinder(val host: ViewHost, val index: Int) : Lambda<Any>(0), ActionFunction {
    /**
     * Indices 0 to 5 map to fixed ids. Any other index, including negatives, returns the title
     * view, and the result is null if the id is absent.
     */
    override fun invoke(): Any? = when (index) {
        0 -> host.findViewById<LinearLayout>(R.id.confirm)
        1 -> host.findViewById<android.view.View>(R.id.confirm_separator)
        2 -> host.findViewById<LinearLayout>(R.id.decline)
        3 -> host.findViewById<TextView>(R.id.description)
        4 -> host.findViewById<TextView>(R.id.description_more_button)
        5 -> host.findViewById<TextView>(R.id.header)
        else -> host.findViewById<TextView>(R.id.title)
    }
}
