package adapters

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.DispatchTouchListener
import com.renbera.miuithemes.R

/**
 * Holds one home-page section: a header, a "more" link, a divider and an inner list.
 */
class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerContainer: View = itemView.findViewById(R.id.layout_head)
    val titleText: TextView = itemView.findViewById(R.id.txt_head)
    val sectionDivider: View = itemView.findViewById(R.id.divider)
    val itemsList: RecyclerView = itemView.findViewById(R.id.recyclerview)
    val moreText: TextView = itemView.findViewById(R.id.more_txt)
    // The header's size, face and colours as the layout gives them, for sections other than id 1.
    val plainTitleSize = titleText.textSize
    val plainTitleTypeface: Typeface? = titleText.typeface
    val plainTitleColors: ColorStateList = titleText.textColors
    // The holder's one pager lock, on its list only while it shows an id 1 strip.
    val swipeLock = PagerSwipeLock()

    init {
        // The inner list stays inside the outer feed, so scroll gestures go to the outer list.
        itemsList.isNestedScrollingEnabled = false
        moreText.setOnTouchListener(DispatchTouchListener(3))
    }
}
