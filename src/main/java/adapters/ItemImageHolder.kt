/*
 * Finds one item row's banner image, icon and texts by id when the holder is built, and passes
 * them to setTouchListeners with false.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.design.setTouchListeners
import com.renbera.miuithemes.R

class ItemImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnail: ImageView = itemView.findViewById(R.id.bnr_img)
    val titleText: TextView = itemView.findViewById(R.id.item_title)
    val iconView: ImageView = itemView.findViewById(R.id.img)
    val subtitleText: TextView = itemView.findViewById(R.id.desc)

    init {
        // The stage text is looked up only to receive touch listeners, so it stays a local
        // variable rather than a field.
        val extraText: TextView = itemView.findViewById(R.id.item_stage)
        setTouchListeners(false, thumbnail, iconView, subtitleText, extraText, titleText)
    }
}
