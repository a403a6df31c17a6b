/*
 * Handles the guide screen's buttons by action: 0 moves the pager forward one page, or closes on
 * the last page; 1 jumps to the last page; 2 closes; any other value opens the FAQ screen and
 * closes this one.
 */
package app.content

import android.content.Intent
import android.view.View
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.activities.HowToUseActivity

class NavigationClickListener(
    private val activity: HowToUseActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val current = activity.pager.currentItem
                // With 5 pages, lastIndex is 4, so a click while on page 4 finishes the activity.
                if (current < activity.pages.lastIndex) {
                    activity.pager.currentItem = current + 1
                } else {
                    activity.finish()
                }
            }
            1 -> {
                activity.pager.currentItem = activity.pages.lastIndex
            }
            2 -> {
                activity.finish()
            }
            else -> {
                activity.startActivity(Intent(activity, FAQActivity::class.java))
                activity.finish()
            }
        }
    }
}
