package app.main

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Date helpers producing yyyyMMdd integer keys. */
object DateHelper {
    /**
     * One shared formatter instance; concurrent use from several threads needs outside
     * synchronization.
     */
    val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)

    /** dateKeyDaysAgo(0) -> today, dateKeyDaysAgo(3) -> 3 days back. */
    fun dateKeyDaysAgo(daysAgo: Int): Int {
        val cal = Calendar.getInstance()
        // Calendar carries over month and year boundaries; a negative value moves forward.
        cal.add(Calendar.DAY_OF_MONTH, -daysAgo)
        // Locale.US keeps ASCII digits so toInt() parses; the 8-digit result sorts in date order.
        return DATE_FORMAT.format(cal.time).toInt()
    }
}
