package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.ColoredCardHolder
import app.content2.Blog
import app.content2.BlogDraft
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

/**
 * Titled horizontal sections built from drafts: the draft's items, then its extra picks.
 * [isGrouped] sections hold themes and their "more" opens the theme list, other sections hold
 * wallpapers and open the wallpaper list; lite-theme sections ([liteMode], or a draft whose
 * subtitle is "liteThemes") show lite themes.
 */
class HomeSectionAdapter(
    @JvmField val context: Context,
    val sections: ArrayList<BlogDraft>,
    val isGrouped: Boolean,
    val liteMode: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The store whose theme cards grouped sections show: the phone's own unless set. */
    var store: String = NewDesign.manufacturer

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ColoredCardHolder(LayoutInflater.from(context).inflate(R.layout.horizontal_list, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = holder as ColoredCardHolder
        val section = sections[position]
        card.titleText.text = section.title
        val items = ArrayList<Blog>()
        section.items.forEach { if (it is Blog) items.add(it) }
        section.selectedItems.forEach { if (it is Blog) items.add(it) }
        card.itemsList.adapter = when {
            liteMode || section.subtitle == "liteThemes" -> WallpaperAdapter(context, items, 0, true)
            isGrouped || section.subtitle == "similarThemes" -> ThemeListAdapter3(context, items, store, 0)
            else -> ThemeListAdapter(context, items, ThemeListAdapter.SHOW_TYPE_HORIZONTAL, 0)
        }
        // "More": an interstitial first, then the full list of the section.
        card.subtitleText.setOnClickListener(ThemeClickListener2(this, section, 1))
    }
}
