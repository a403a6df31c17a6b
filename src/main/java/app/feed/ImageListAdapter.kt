/*
 * Binds up to nine Blog entries to thumbnail cells. Each bind queues a Coil image load into the
 * cell's thumbnail and attaches a ClickHandler. The handler carries the entry, this adapter and
 * the plain-text forms of the entry's name and info. Null entries are tolerated throughout.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.image.ImageRequestBuilder
import coil.Coil
import app.listeners.ClickHandler
import com.renbera.miuithemes.R

class ImageListAdapter(
    val items: List<Blog?>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // shows at most nine items
    override fun getItemCount(): Int {
        return if (items.size > 9) 9 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbnailHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.image_thumbnail_frame, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ThumbnailHolder
        val item = items[position]

        val thumbnail = viewHolder.thumbnail
        val imageLoader = Coil.imageLoader(thumbnail.context)
        val request = ImageRequestBuilder(thumbnail.context)
        // A null item gives the request null data.
        request.data = item?.image
        request.target(thumbnail)
        request.applyDefaults()
        imageLoader.enqueue(request.build())

        var html1 = ""
        var html2 = ""


        // A null item also passes this check, since null differs from "", but name and info then
        // fall back to "", so both texts stay empty.
        if (item?.name != "") {
            val name = item?.name ?: ""
            val info = item?.info ?: ""


             // Mode 0 strips markup, e.g. "<b>Sun</b>" becomes "Sun".
             html1 = HtmlCompat.fromHtml(name, 0).toString()

            // An entry with a name but empty info keeps html2 as "".
            if (item?.info != "") {
                html2 = HtmlCompat.fromHtml(info, 0).toString()
            }
        }
        viewHolder.thumbnail.setOnClickListener(ClickHandler(item, this, html1, html2, 3))

    }
}
