/*
 * Builds the single nested_list row entirely in init. The inner list is laid out horizontally and
 * filled by ThemeListAdapter2 from the adapter's cards, and no later rebind changes it. The
 * see-more view launches WallViewer, and the arrow gets both an ActionClickListener and an
 * AnimationTouchListener.
 */
package adapters

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.design.ActionClickListener
import app.feed.adapters.AnimationTouchListener
import app.feed.adapters.ThemeListAdapter2
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.WallViewer

class NestedListHolder(adapter: NestedListAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    val moreView: View
    @JvmField val arrowView: View

    init {
        val itemsList2 = view.findViewById<RecyclerView>(R.id.itemsList2)
        moreView = view.findViewById(R.id.SeeMore)
        arrowView = view.findViewById(R.id.arrowView)
        val context = adapter.context
        val cards = adapter.cards

        itemsList2.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Toggles the outer pager's swiping while this list is dragged.
        itemsList2.addOnItemTouchListener(PagerTouchInterceptor())
        itemsList2.adapter = ThemeListAdapter2(context, cards)

        moreView.setOnClickListener {
            // Opens WallViewer with no extras.
            adapter.context.startActivity(Intent(adapter.context, WallViewer::class.java))
        }
        arrowView.setOnClickListener(ActionClickListener(14, adapter, arrowView))
        arrowView.setOnTouchListener(AnimationTouchListener(10, arrowView, this))

    }
}
