/*
 * Reads the app's recorded process exit reasons and passes the earliest ANR exit newer than
 * sinceTimestamp to AnrTracker. It reports at most one exit per call.
 */
package io.bidmachine

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class HistoricalAnrReporter(
    private val activityManager: ActivityManager,
    private val context: Context,
    private val sinceTimestamp: Long
) {

    // Tracks the first ANR exit recorded after sinceTimestamp, if any
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // pid 0 and maxNum 0 ask for records of all processes with no count limit; the list is
            // sorted by time before the search.
            val exitInfo = activityManager
                .getHistoricalProcessExitReasons(context.packageName, 0, 0)
                .sortedBy { it.timestamp }
                .firstOrNull { it.reason == ApplicationExitInfo.REASON_ANR && it.timestamp > sinceTimestamp }
            if (exitInfo != null) {
                // Any exception from the lookup or from tracking is swallowed, so a failure only
                // skips the report.
                AnrTracker.trackAnr(exitInfo.description, sinceTimestamp, exitInfo.timestamp)
            }
        } catch (ignored: Throwable) {
        }
    }
}
