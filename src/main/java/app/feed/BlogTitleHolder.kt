/*
 * Caches the card's title TextView so BlogAdapter can set text without repeating the lookup.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class BlogTitleHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.textView)
}
