/*
 * Lets an inner list be dragged without the NewDesign pager swiping. Each intercepted MOVE
 * disables the pager's user input, any other action re-enables it, and nothing happens while the
 * pager is null.
 */
package adapters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.NewDesign

class PagerTouchInterceptor : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        // keep the pager from swiping while the inner list is being dragged
        if (event.action == MotionEvent.ACTION_MOVE) {
            NewDesign.viewPager?.isUserInputEnabled = false
        } else {
            NewDesign.viewPager?.isUserInputEnabled = true
        }
        // Returns false so the list never claims the gesture and the events still reach it.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {
        TODO("Not yet implemented")
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        TODO("Not yet implemented")
    }
}
