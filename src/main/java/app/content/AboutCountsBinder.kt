/*
 * Loads the category counts on the IO dispatcher and then fills the about screen on the caller's
 * context. If the activity is finishing or destroyed by the time the counts arrive, it stops
 * without touching any views. Otherwise it rebuilds one row per category, formats each count as a
 * locale-aware integer, and writes the grand total.
 */
package app.content

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.AboutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat

suspend fun AboutCountsBinder(activity: AboutActivity, context: Context) {
    val list = withContext(Dispatchers.IO) { CategoryCountLoader(activity, context) }
    if (activity.isFinishing || activity.isDestroyed) return
    val formatter = NumberFormat.getIntegerInstance()
    val countList: LinearLayout = activity.findViewById(R.id.category_list)
    // Clearing first keeps repeated calls from stacking duplicate rows under the old ones.
    countList.removeAllViews()
    val inflater = android.view.LayoutInflater.from(activity)
    for ((label, count) in list) {
        val row = inflater.inflate(R.layout.item_category_count, countList, false)
        row.findViewById<TextView>(R.id.category_name).text = label
        row.findViewById<TextView>(R.id.category_count).text = formatter.format(count)
        countList.addView(row)
    }
    // Categories dropped for a zero count add nothing here, so the total still equals the sum of
    // every category that was loaded.
    val total = list.sumOf { it.second }
    activity.findViewById<TextView>(R.id.total_items).text = formatter.format(total)
}
