/*
 * Toggles NewDesign.viewPager's swiping the same way PagerSwipeLock does: off on each move event
 * and on for any other. ColoredCardHolder attaches it to its card list.
 */
package adapters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.NewDesign

class PagerSwipeLockStub : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_MOVE) {
            // While viewPager is null, the safe call makes this toggle do nothing.
            NewDesign.viewPager?.isUserInputEnabled = false
        } else {
            NewDesign.viewPager?.isUserInputEnabled = true
        }
        // False never claims the gesture, so the list itself keeps scrolling.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        TODO("Not yet implemented")
    }
}
