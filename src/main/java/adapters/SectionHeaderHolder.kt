/*
 * Looks up a section header's title, subtitle, card list and layout once, and fixes their behavior
 * at creation; it has no bind logic.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.DispatchTouchListener
import com.renbera.miuithemes.R

class SectionHeaderHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    val headerLayout: ConstraintLayout
    val titleView: TextView
    val cardsList: RecyclerView
    val subtitleView: TextView

    init {
        titleView = view.findViewById(R.id.TitleView)
        cardsList = view.findViewById(R.id.cardsList)
        subtitleView = view.findViewById(R.id.SubtitleView)
        headerLayout = view.findViewById(R.id.HeaderLayout)
        // With nested scrolling off, the card list does not pass scroll deltas to a
        // nested-scrolling parent.
        cardsList.isNestedScrollingEnabled = false
        subtitleView.setOnTouchListener(DispatchTouchListener(2))
    }
}
