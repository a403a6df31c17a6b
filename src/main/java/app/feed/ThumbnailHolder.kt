package app.feed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

/**
 * Holds imageThumbnail, looked up once when the holder is created.
 */
class ThumbnailHolder(view: View) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.imageThumbnail)
}
