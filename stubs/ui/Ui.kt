// Stand-in for Firebase Performance's first-draw listener (the view it watches, whether it has
// drawn, the callbacks waiting for it) and for the OMID JavaScript message listener interface.
package ui

import android.view.View
import android.view.ViewTreeObserver
import org.json.JSONObject

class DrawListener(@JvmField val view: View) : ViewTreeObserver.OnDrawListener {
    class State {
        @JvmField var drawn = false
        @JvmField val callbacks: MutableList<Runnable> = ArrayList()
    }

    @JvmField val state = State()

    override fun onDraw() {}
}

interface SectionClickListener {
    fun handleAttestation(methodName: String, args: JSONObject)

    fun getListenerName(): String
}
