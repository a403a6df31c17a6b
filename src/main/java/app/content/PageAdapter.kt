/*
 * Supplies one page per entry of the activity's pages list, binding its colours, icons and texts
 * plus one row per feature point, and animates each page as it appears. Binding rebuilds the
 * feature rows from scratch. The attach animation then fades those rows in one after another, so
 * it animates whatever rows the last bind created.
 */
package app.content

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import colors.AdUnitIdResolver
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.HowToUseActivity

class PageAdapter(private val activity: HowToUseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count reads pages live, so any change to that list needs an adapter notification to stay
     * in step.
     */
    override fun getItemCount() = activity.pages.size

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val pageHolder = holder as PageViewHolder
        super.onViewAttachedToWindow(pageHolder)
        
        val card = pageHolder.card
        // The card starts at 60% size and springs to full size; the overshoot interpolator briefly
        // passes 1 before settling.
        card.scaleX = 0.6f
        card.scaleY = 0.6f
        card.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(450L)
            .setInterpolator(OvershootInterpolator(1.6f))
            .start()

        val tagBox = pageHolder.tagContainer
        for (i in 0 until tagBox.childCount) {
            val tagView = tagBox.getChildAt(i)
            tagView.alpha = 0f
            // The start offset is 18 dp in pixels, for example 54 px at density 3.
            tagView.translationY = 18f * tagView.resources.displayMetrics.density
            tagView.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(120L + (i * 70L))
                .setDuration(320L)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PageViewHolder(LayoutInflater.from(parent.context).inflate(2131558544, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pageHolder = holder as PageViewHolder
        val contentList = activity.pages
        val item = contentList[position]
        val totalCount = contentList.size

        val viewHolderContainer = pageHolder.container
        val context = pageHolder.context
        val containerTint = item.color
        
        viewHolderContainer.background = AdUnitIdResolver.roundedBackground(context, containerTint, 32f, 8)
        // Clipping to the outline keeps child views inside the shape of the new background.
        viewHolderContainer.clipToOutline = true
        
        pageHolder.image.setImageResource(item.heroIcon)
        pageHolder.secondaryImage.setImageResource(item.watermark)
        
        // The counter is 1-based, so position 0 of 5 pages is formatted with the arguments 1 and
        // 5.
        pageHolder.titleText.text = context.getString(R.string.page_counter, (position + 1), totalCount)
        pageHolder.descriptionText.setText(item.title)
        pageHolder.tagsText.setText(item.desc)
        
        // An alpha of 77 out of 255 is about 30% opacity for the icon circles. Since -1 is opaque
        // white, the icon tint is the page colour moved 55% toward white.
        val itemBackgroundTint = ColorUtils.setAlphaComponent(containerTint, 77)
        val iconTint = ColorUtils.blendARGB(containerTint, -1, 0.55f)
        val featureContainer = pageHolder.tagContainer
        // Old rows are removed first because a recycled holder still carries the rows of the page
        // it last showed.
        featureContainer.removeAllViews()
        
        val featureInflater = android.view.LayoutInflater.from(context)
        @Suppress("UNCHECKED_CAST")
        for (feature in item.points as List<PointData>) {
            val rowView = featureInflater.inflate(2131558545, featureContainer, false)
            val iconBox = rowView.findViewById<View>(R.id.feature_bg) as ImageView
            iconBox.setImageResource(feature.icon)
            iconBox.setColorFilter(iconTint)
            
            val iconBackground = android.graphics.drawable.GradientDrawable()
            iconBackground.shape = android.graphics.drawable.GradientDrawable.OVAL
            iconBackground.setColor(itemBackgroundTint)
            iconBox.background = iconBackground
            
            val textView = rowView.findViewById<View>(R.id.feature_text) as TextView
            textView.setText(feature.text)
            featureContainer.addView(rowView)
        }
    }
}
