package app.listeners

import android.content.Intent
import android.view.View
import app.feed.UserListAdapter
import app.feed.adapters.LocalImageAdapter
import com.renbera.miuithemes.views.WallView

/**
 * Opens the tapped picture in the wallpaper viewer: kind 1 a downloaded wallpaper of
 * LocalImageAdapter, kind 2 the generated theme preview of UserListAdapter.
 */
class ItemClickHandler(val adapter: Any, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        val image = when (kind) {
            1 -> "file://" + (adapter as LocalImageAdapter).paths[position]
            else -> (adapter as UserListAdapter).users[position].image
        }
        val intent = Intent(context, WallView::class.java)
        intent.putExtra("image", image)
        context.startActivity(intent)
    }
}
