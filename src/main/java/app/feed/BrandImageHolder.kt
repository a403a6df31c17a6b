/*
 * Holds one theme preview image and sizes it in dp by the adapter's brand string, converting to
 * pixels with ThemeImageAdapter.dpToPx.
 */
package app.feed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class BrandImageHolder(adapter2: ThemeImageAdapter,view: View) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.brandImageView)



    /**
     * Runs once per holder, before the inflated view is attached, so the fixed size applies from
     * the first layout; at density 2.0 the default branch gives 462 by 1000 px.
     */
    init {
        if(adapter2.brand == "oppo"){
            imageView.layoutParams.height=ThemeImageAdapter.dpToPx(adapter2,460)
            imageView.layoutParams.width=ThemeImageAdapter.dpToPx(adapter2,235)

        }else if(adapter2.brand == "sam"){
            imageView.layoutParams.height=ThemeImageAdapter.dpToPx(adapter2,450)
            imageView.layoutParams.width=ThemeImageAdapter.dpToPx(adapter2,250)

        }else{
            imageView.layoutParams.height=ThemeImageAdapter.dpToPx(adapter2,500)
            imageView.layoutParams.width=ThemeImageAdapter.dpToPx(adapter2, 231)

        }
    }
}
