package app.feed.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.design.ActionClickListener
import coil.load
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.DeepLinkClass

/**
 * Theme reviews of the "see more" screen: each post shows its picture and title, and a tap opens
 * the reviewed theme.
 */
class PostAdapter(@JvmField val context: Context, val items: ArrayList<Blog>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Taps counted towards the next interstitial.
    var selectedPosition = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ThemeViewHolder3(LayoutInflater.from(parent.context).inflate(R.layout.fs_item_holder, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val post = items[position]
        val cell = holder as ThemeViewHolder3
        cell.titleText.text = post.title
        cell.poster.load(post.image)
        cell.itemView.setOnClickListener(ActionClickListener(7, this, post))
        cell.itemView.setOnTouchListener(AnimationTouchListener(3, this, cell))
    }

    /**
     * Opens the theme named by the last segment of the post's theme link (e.g. "mit_123") the way
     * a shared link is opened.
     */
    fun openThemeFromLink(link: String) {
        val intent = Intent(context, DeepLinkClass::class.java)
        intent.data = Uri.parse("themes://content/$link")
        context.startActivity(intent)
    }
}
