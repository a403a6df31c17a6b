/*
 * Looks up one subject row's texts, icon, divider and nested list by id when the holder is built.
 * HomeAdapter creates this holder for view type 3 and hands it to SubjectParser.bindSubject to
 * fill.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.design.setTouchListeners
import com.renbera.miuithemes.R

class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView = itemView.findViewById(R.id.title)
    val subtitleText: TextView = itemView.findViewById(R.id.subtitle)
    val iconView: ImageView = itemView.findViewById(R.id.icon)
    val dividerView: View = itemView.findViewById(R.id.subject_divider)
    val itemsList: RecyclerView = itemView.findViewById(R.id.list_items)
    val actionText: TextView = itemView.findViewById(R.id.more_btn)

    /**
     * Only the action text gets touch listeners here; the other views get none.
     */
    init {
        setTouchListeners(false, actionText)
    }
}
