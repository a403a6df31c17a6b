/*
 * Builds a viewability log line for a view only when invoked, chosen by type code: 0, 2 and 9 give
 * the start text, 4 to 8 a failed check, and 1, 3 and every other code the stop text.
 */
package app.viewability

import android.view.View

class ViewabilityLogMessage(
    private val view: View,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> "Start tracking - $view"
            1 -> "Stop tracking - $view"
            2 -> "Start tracking - $view"
            3 -> "Stop tracking - $view"
            4 -> "Check failed: view visibility (false), must be true - $view"
            5 -> "Check failed: view window focus (false), must be true - $view"
            6 -> "Check failed: view is completely clipped - $view"
            7 -> "Check failed: content or root layout not found - $view"
            8 -> "Check failed: view is out of current window - $view"
            9 -> "Start tracking - $view"
            else -> "Stop tracking - $view"
        }
    }
}
