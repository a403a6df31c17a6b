/*
 * Holds a preview image whose aspect ratio is set once, from the device manufacturer.
 */
package app.feed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val root = view
    val image = view.findViewById<ImageView>(R.id.itemImage)
    @JvmField val container = view.findViewById<ConstraintLayout>(R.id.itemMainContainer)
    init {
        val imageView = image
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is width:height, so for a constrained 400 px wide image "1:2" gives an 800 px
        // tall one; unmatched manufacturers get "1:2".
        params.dimensionRatio = when (NewDesign.manufacturer) {
            "samsung" -> {
                "1:1.8"
            }

            "xiaomi" -> {
                "1:2.19"
            }

            else -> {
                "1:2"
            }

        }
        // Reassigning the params requests a new layout, so the ratio takes effect.
        imageView.layoutParams = params
    }
}
