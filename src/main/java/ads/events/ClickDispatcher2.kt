package ads.events

import android.view.View

// View.OnClickListener that forwards clicks to the stored action.
class ClickDispatcher2(val mode: Int, val listener: () -> Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Either mode value forwards the click to the listener the same way.
        if (mode == 0) {
            listener.invoke()
        } else {
            listener.invoke()
        }
    }
}
