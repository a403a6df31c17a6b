/*
 * Shows up to twelve blog titles as cards, one BlogTitleHolder per row; each row's click listener
 * carries that row's title string.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.blog.BlogCallback
import app.design.ActionClickListener
import com.renbera.miuithemes.R

class BlogAdapter(blogList: List<String>, val callback: BlogCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var blogs: List<String> = blogList

    /**
     * Caps the row count: 20 blogs give 12 rows, and 5 blogs give 5.
     */
    override fun getItemCount(): Int = if (blogs.size > 12) 12 else blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val titleHolder = holder as BlogTitleHolder
        val blog = blogs[position]
        titleHolder.textView.text = blog
        // The listener is rebuilt on every bind, so a recycled row always carries its current
        // title.
        titleHolder.itemView.setOnClickListener(ActionClickListener(13, this, blog))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BlogTitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_blog_title_card, parent, false))
    }
}
