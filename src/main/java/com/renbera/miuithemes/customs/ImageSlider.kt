package com.renbera.miuithemes.customs

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.content2.Blog
import coil.load
import com.renbera.miuithemes.category.ContentListViewImage

/**
 * The main screen's banner slider: one page per banner picture. A tapped banner opens its
 * collection (name, tags, colour) in ContentListViewImage.
 */
class ImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var banners: List<Blog> = emptyList()

    val pageCount: Int
        get() = banners.size

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImages(images: List<Blog>) {
        banners = images
        pager.adapter = BannerPages()
    }

    /** Moves to the next banner, after the last one back to the first. */
    fun showNext() {
        if (pageCount == 0) return
        pager.setCurrentItem((pager.currentItem + 1) % pageCount, true)
    }

    private inner class BannerPages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = banners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val banner = banners[position]
            val image = holder.itemView as ImageView
            image.load(banner.image)
            image.setOnClickListener {
                val intent = Intent(context, ContentListViewImage::class.java)
                intent.putExtra("name", banner.name)
                intent.putExtra("tags", banner.tags)
                intent.putExtra("shadowColor", banner.color)
                intent.putExtra("themetrue", banner.isTypeTheme)
                intent.putExtra("imgLink", banner.image)
                context.startActivity(intent)
            }
        }
    }
}
