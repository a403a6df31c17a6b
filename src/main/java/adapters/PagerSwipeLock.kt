/*
 * Turns off swiping on the shared NewDesign.viewPager during the attached list's move events, and
 * turns it back on for any other event.
 */
package adapters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.NewDesign

class PagerSwipeLock : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_MOVE) {
            NewDesign.viewPager?.isUserInputEnabled = false
        } else {
            NewDesign.viewPager?.isUserInputEnabled = true
        }
        // False leaves the gesture with the list, so the list keeps scrolling.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
}
