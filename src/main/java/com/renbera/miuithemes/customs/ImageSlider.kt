package com.renbera.miuithemes.customs

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.content2.Blog
import app.util.DisplayUtils
import coil.load
import com.renbera.miuithemes.category.ContentListViewImage
import ui.slider.ImageSliderPageListener

/**
 * The main screen's banner slider: one page per banner picture. A tapped banner opens its
 * collection (name, tags, colour) in ContentListViewImage. A row of dots, one per banner, shows
 * which one is on screen: its dot in the banner's colour, the others pale.
 */
class ImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var banners: List<Blog> = emptyList()
    @JvmField var dotColors = IntArray(0)
    @JvmField val dotsLayout = LinearLayout(context)
    @JvmField var currentPage = 0

    val pageCount: Int
        get() = banners.size

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dotsLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = DisplayUtils.dpToPx(8, context) })
        pager.registerOnPageChangeCallback(ImageSliderPageListener(this))
    }

    fun setImages(images: List<Blog>) {
        banners = images
        // A colour that does not parse gives a white dot.
        dotColors = IntArray(images.size) { runCatching { Color.parseColor(images[it].color) }.getOrDefault(Color.WHITE) }
        dotsLayout.removeAllViews()
        val dot = DisplayUtils.dpToPx(8, context)
        val gap = DisplayUtils.dpToPx(4, context)
        repeat(images.size) {
            dotsLayout.addView(View(context).apply {
                layoutParams = LinearLayout.LayoutParams(dot, dot).apply { marginStart = gap; marginEnd = gap }
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        pager.adapter = BannerPages()
        updateIndicators()
    }

    /** The current page's dot in its banner's colour, the others white at 50 %. */
    fun updateIndicators() {
        for (i in 0 until dotsLayout.childCount) {
            (dotsLayout.getChildAt(i).background as GradientDrawable).setColor(if (i == currentPage) dotColors[i] else 0x80FFFFFF.toInt())
        }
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
