/*
 * Keeps one row's divider view, found by id, and passes it to setTouchListeners with false once,
 * when the holder is built.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.design.setTouchListeners
import com.renbera.miuithemes.R

class DividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val dividerView: View = itemView.findViewById(R.id.item_divider)

    init {
        setTouchListeners(false, dividerView)
    }
}
