/*
 * Shows theme screenshots from a URL list, loading each one with Coil into a BrandImageHolder
 * sized by brand. Holders read brand and dpToPx while they are created. Each bind rewrites the
 * URL, enqueues the image request and sets the click listener.
 */
package app.feed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.design.ActionClickListener
import app.image.ImageRequestBuilder
import coil.Coil
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView

class ThemeImageAdapter(clickListener: ThemeView, val imageUrls: ArrayList<String>, val brand: String, val parentActivity: ThemeView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        /**
         * Converts with the system display density and truncates the result: 235 dp at density
         * 2.75 is 646.25 px, which gives 646.
         */
        fun dpToPx(adapter: ThemeImageAdapter, dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density).toInt()
        }
    }
    var firstLoad = true





    override fun getItemCount(): Int = imageUrls.size


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brandHolder = holder as BrandImageHolder

        var url = imageUrls[position]
        // Swaps the h1440.webp substring for h950.webp; URLs without it load unchanged.
        url = url.replace("h1440.webp", "h950.webp")
        val imageView = brandHolder.imageView
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val loader = Coil.imageLoader(imageView.context)
        val request = ImageRequestBuilder(imageView.context)
        request.data(url)
        request.into(imageView)
        request.placeholder(R.drawable.background)
        request.error(R.drawable.missing_theme_image)
        request.listener(com.bumptech.glide.h(this, 4))
        // The request is enqueued asynchronously: the placeholder shows until it finishes, and the
        // error drawable shows if it fails.
        loader.enqueue(request.build())

        imageView.setOnClickListener(ActionClickListener(12, this, brandHolder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.brand_image_card, parent, false)
        return BrandImageHolder(this,view)
    }
}
