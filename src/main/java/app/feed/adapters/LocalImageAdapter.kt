/*
 * Shows images stored on the device in a grid. Each path becomes a grid_item cell whose preview
 * Coil loads from a file URI, with the label hidden and a click handler bound to that cell's
 * position.
 */
package app.feed.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickHandler
import coil.load
import com.renbera.miuithemes.R
import java.util.ArrayList

class LocalImageAdapter(val context: Context, val paths: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return paths.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PreviewViewHolder.
        val previewViewHolder = holder as PreviewViewHolder
        val imageView = previewViewHolder.imageView
        imageView.load("file://${paths[position]}")
        previewViewHolder.labelView.visibility = View.GONE
        previewViewHolder.itemView.setOnClickListener(ItemClickHandler(this, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false))
    }
}
