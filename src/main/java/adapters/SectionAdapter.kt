/*
 * Binds one card per GenContent section, with no split by view type. Each bind replaces the card's
 * title, inner adapter and subtitle listener, so a recycled card keeps nothing from the section it
 * showed before.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdCloseAction
import app.content2.Blog
import app.content2.GenContent
import app.design.ActionClickListener
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeGridAdapter
import app.feed.adapters.WallpaperAdapter
import com.renbera.miuithemes.R

/**
 * Every section is drawn in a horizontal_list card, and section.id picks the inner adapter.
 */
class SectionAdapter(
    val context: Context,
    private val items: ArrayList<GenContent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder1 = holder as ColoredCardHolder
        val innerList2 = holder1.itemsList
        val section = items[position]

        holder1.titleText.text = section.title
        // The unchecked cast does not check elements, so a non-Blog entry only fails where an
        // inner adapter reads it as Blog.
        @Suppress("UNCHECKED_CAST")
        val contents = section.contentArray as List<Blog>
        // Types 1 to 4 share the same wallpaper adapter. Any other type clears the adapter, so a
        // recycled card shows no items from its last binding and is still made visible below.
        when (section.id) {
            1 -> {
                innerList2.adapter = WallpaperAdapter(context, contents, 28, false)

            }

            2 -> {
                innerList2.adapter = WallpaperAdapter(context, contents, 28, false)
            }

            3 -> {
                innerList2.adapter = WallpaperAdapter(context, contents, 28, false)
            }

            4 -> {
                innerList2.adapter = WallpaperAdapter(context, contents, 28, false)
            }

            6 -> {
                // Id 6 passes false and an AdCloseAction, where MainFeedAdapter passes true and an
                // ActionRunnable to the same grid adapter.
                innerList2.adapter = ThemeGridAdapter(context, contents,false, AdCloseAction(19))
            }
            7 -> {
                innerList2.adapter = PosterAdapter(7,context,contents)
            }
            else -> innerList2.adapter = null
            
        }
        innerList2.visibility = View.VISIBLE
        // Setting the listener on every bind replaces the previous section's listener, so a click
        // reaches the section now shown.
        holder1.subtitleText.setOnClickListener(ActionClickListener(15, this,section))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context, not parent.context as HeaderAdapter and
        // NestedListAdapter do.
        val inflater = LayoutInflater.from(context).inflate(R.layout.horizontal_list, parent, false)
        return ColoredCardHolder(inflater)
    }

}
