/*
 * Binds the home feed, where each GenContent entry becomes one of three row kinds chosen by
 * category and id. getItemViewType picks the kind, onCreateViewHolder inflates its layout, and
 * onBindViewHolder fills it, first resetting what an earlier bind left on a recycled holder. Each
 * kind fills a nested list whose adapter and layout depend on the id. openDestination maps a
 * section id to the screen that lists all of its content.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.content2.GenContent
import app.feed.adapters.CardTodayAdapter
import app.feed.adapters.CategoryAdapter
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeListAdapter3
import app.feed.adapters.WallpaperAdapter
import app.main.SubjectParser
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.SeeMoreView
import com.renbera.miuithemes.category.ThemeListView
import com.renbera.miuithemes.category.WallViewer
import app.util.DisplayUtils

class HomeAdapter(
    val context: Context,
    val items: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Every entry must be a GenContent. Because items is an ArrayList<*>, any other element
        // fails this cast with ClassCastException.
        val item = items[position] as GenContent
        // The custom category is checked before the id, so a custom entry with id 5 still gets
        // type 3. Other ids of 4 and up give 2, and ids of 3 and below give 0.
        return when {
            item.category == "custom" -> 3
            item.id > 3 -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as GenContent
        if (holder is CategoryHolder) {
            @Suppress("UNCHECKED_CAST")
            val list = item.contentArray as List<Blog>
            val isDefaultSection = item.id != 1
            
            // An empty title or subtitle leaves the view's current text in place, whether that is
            // the layout default or text from an earlier bind.
            if (item.title.isNotEmpty()) {
                holder.titleText.text = item.title
            }
            if (item.subTitle.isNotEmpty()) {
                holder.moreText.text = item.subTitle
            }
            
            // A recycled holder first takes back the layout's header look and loses the pager
            // lock, so a section keeps nothing of the id it was last bound for.
            holder.itemsList.removeOnItemTouchListener(holder.swipeLock)
            holder.sectionDivider.isVisible = true
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.plainTitleSize)
            holder.titleText.typeface = holder.plainTitleTypeface
            holder.titleText.setTextColor(holder.plainTitleColors)

            // Any id without a branch here, such as 0, keeps the layout manager and adapter that
            // the recycled holder already had.
            when (item.id) {
                1 -> {
                    // The id 1 strip is the only horizontal list in this branch, and only it
                    // carries swipeLock. The lock was removed just above, so it is never
                    // registered twice.
                    holder.itemsList.addOnItemTouchListener(holder.swipeLock)
                    holder.itemsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    holder.itemsList.adapter = CategoryAdapter(context, list, false)
                    holder.headerContainer.isVisible = true
                    holder.titleText.apply {
                        // The textSize setter takes sp, unlike the px reset above. If the lexend
                        // font is missing, the title falls back to Typeface.DEFAULT.
                        textSize = 32f
                        typeface = ResourcesCompat.getFont(context, R.font.lexend) ?: Typeface.DEFAULT
                        setTextColor(Color.BLACK)
                        isVisible = true
                    }
                    holder.sectionDivider.isVisible = false
                    holder.moreText.isVisible = false
                }
                2 -> {
                    holder.itemsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    holder.itemsList.adapter = WallpaperAdapter(
                        context,
                        list,
                        if (NewDesign.lowMemory) 2 else 4,
                        false
                    )
                    holder.titleText.isVisible = isDefaultSection
                    holder.moreText.isVisible = isDefaultSection
                }
                3 -> {
                    holder.itemsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    holder.itemsList.adapter = CardTodayAdapter(context, list, false)
                    holder.sectionDivider.isVisible = true
                    holder.moreText.isVisible = true
                }
            }
            
            // The listener is rebuilt on every bind so that it carries the current item. This
            // branch passes 0, and the section-header branch passes 1.
            holder.moreText.setOnClickListener(ProxyClickListener(this, item, 0))
            
        } else if (holder is SectionHeaderHolder) {
            val type = item.contentArray
            @Suppress("UNCHECKED_CAST")
            val data = item.contentArray as List<Blog>
            
            // An empty content list hides the whole row and returns before any title or adapter is
            // set.
            if (type.isEmpty()) {
                holder.titleView.isVisible = false
                holder.subtitleView.isVisible = false
                holder.cardsList.isVisible = false
                holder.headerLayout.isVisible = false
                return
            }

            if (item.title.isNotEmpty()) {
                holder.titleView.text = item.title
            }

            // Ids 5, 6 and 7 each get their own adapter. Only ids over 3 reach this holder, so the
            // else case covers id 4 and ids of 8 and up.
            val adapter = when (item.id) {
                5 -> ThemeListAdapter3(context, data, "samsung", 6)
                6 -> ThemeListAdapter3(context, data, "xiaomi", 6)
                7 -> ThemeListAdapter(context, data, ThemeListAdapter.SHOW_TYPE_TRIPLE, 0)
                else -> ThemeListAdapter3(context, data, "oppo", 6)
            }
            
            val firstLine = holder.titleView
            val secondLine = holder.subtitleView
            val recyclerView = holder.cardsList

            // A new GridLayoutManager is set on every bind, with the span count that
            // DisplayUtils.getSpanCount returns for 3 and true.
            recyclerView.layoutManager = GridLayoutManager(context, DisplayUtils.getSpanCount(context, 3, true))
            recyclerView.adapter = adapter
            // Making all four views visible undoes an earlier empty-list bind of the same recycled
            // holder.
            firstLine.isVisible = true
            secondLine.isVisible = true
            recyclerView.isVisible = true
            holder.headerLayout.isVisible = true
            
            secondLine.setOnClickListener(ProxyClickListener(this, item, 1))
            
        } else if (holder is GroupHolder) {
            SubjectParser.bindSubject(holder, item)
        }
    }

    /**
     * View type 2 inflates content_set and type 3 inflates section_subject. Type 0 and any other
     * value get home_section with a CategoryHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> SectionHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.content_set, parent, false))
            3 -> GroupHolder(LayoutInflater.from(parent.context).inflate(R.layout.section_subject, parent, false))
            else -> CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_section, parent, false))
        }
    }

    /**
     * Ids 0, 1 and anything above 7 start nothing.
     */
    fun openDestination(content: GenContent) {
        val targetId = content.id
        when (targetId) {
            2, 3 -> {
                val intent = Intent(context, SeeMoreView::class.java)
                // Ids 2 and 3 become view_content 1 and 2.
                intent.putExtra("view_content", targetId - 1)
                context.startActivity(intent)
            }
            4, 5, 6 -> {
                val intent = Intent(context, ThemeListView::class.java)
                intent.putExtra("name", content.title)
                // Id 4 sends anoth 1, id 5 sends 2, and id 6 sends 0.
                intent.putExtra("anoth", if (targetId == 6) 0 else targetId - 3)
                context.startActivity(intent)
            }
            7 -> {
                val intent = Intent(context, WallViewer::class.java)
                // Id 7 ignores the item's title and always uses the wallpapers string with a
                // limite of 250.
                intent.putExtra("limite", 250)
                intent.putExtra("name", context.resources.getString(R.string.wallpapers))
                context.startActivity(intent)
            }
        }
    }
}
