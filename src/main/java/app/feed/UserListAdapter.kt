/*
 * Shows the first user from a Blog list as a single stripe, with a title and an image loaded
 * through Coil. Each bind looks up the title view, queues a square image request, and attaches
 * click and touch listeners that carry the row position.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.feed.adapters.AnimationTouchListener
import app.image.ImageRequestBuilder
import coil.Coil
import app.listeners.ItemClickHandler
import app.util.ScreenUtils
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.YourTheme

class UserListAdapter(@JvmField val activity: YourTheme, val users: ArrayList<Blog>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * At most one row: an empty list gives 0, and any larger list gives 1.
     */
    override fun getItemCount(): Int = if (users.size > 1) 1 else users.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val previewHolder = holder as PreviewHolder
        val userList = users
        val userName = userList[position].title
        val userImage = userList[position].image
        val ctx = activity
        val root = previewHolder.root

        // Looked up on each bind because PreviewHolder does not cache this view.
        val titleView =
            root.findViewById<TextView>(R.id.user_title)

        titleView.text = userName
        val imageView = previewHolder.image
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequestBuilder(imageView.context)
        request.data(userImage)
        request.into(imageView)
        request.placeholder(R.drawable.background)
        request.error(R.drawable.missing_theme_image)
        // The image is decoded as a square of half the screen width, for example 540 by 540 on a
        // 1080 px wide screen.
        val size = ScreenUtils.screenWidth(ctx) / 2
        request.size(size, size)
        loader.enqueue(request.build())
        // The position is captured at bind time, and the handler receives it together with type 2.
        root.setOnClickListener(ItemClickHandler(this,position,2))
        imageView.setOnTouchListener(AnimationTouchListener(9, this, previewHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.top_stripe, parent, false)
        return PreviewHolder(view)
    }
}
