/*
 * Holds a preview image and its label, and gives the image an AnimationTouchListener built with 8,
 * this holder and the root view as soon as the holder exists.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class PreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val imageView: ImageView = view.findViewById(R.id.iv_preview)
    val labelView: TextView = view.findViewById(R.id.tv_label)

    init {
        imageView.setOnTouchListener(AnimationTouchListener(8, this, view))
    }
}
