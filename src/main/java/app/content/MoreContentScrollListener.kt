/*
 * Tracks scroll direction in a shared flag. While the list sits at its first item after an upward
 * scroll, it schedules a delayed action on the activity's main handler. A downward scroll, or
 * leaving the first item, cancels everything queued on that handler.
 */
package app.content

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.activities.MoreContent

class MoreContentScrollListener(
    private val scrollFlag: kotlin.jvm.internal.Ref.BooleanRef,
    private val content: MoreContent
) : RecyclerView.OnScrollListener() {

    private var pendingAction: Runnable? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val handler = content.mainHandler
        super.onScrolled(recyclerView, dx, dy)

        if (dy < 0) {
            scrollFlag.element = true
        } else if (dy > 0) {
            scrollFlag.element = false
            // Passing null removes every callback and message on this handler, not just this
            // listener's pending action.
            handler.removeCallbacksAndMessages(null)
        }

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.findFirstVisibleItemPosition() != 0 || !scrollFlag.element) {
                handler.removeCallbacksAndMessages(null)
            } else {
                // The previous action is removed before posting, so repeated scroll events restart
                // the 580 ms delay instead of queueing several runs.
                pendingAction?.let { handler.removeCallbacks(it) }
                val action = androidx.fragment.app.c_2(content, 11)
                pendingAction = action
                handler.postDelayed(action, 580L)
            }
        }
    }
}
