/*
 * Caches the views of one detailed theme row (text for name, author, price, rating score and
 * count, update date and file size, a badge, a cover image in its card, and a footer card with two
 * icons) so that an adapter can fill them without searching the layout again on each bind.
 */
package app.feed.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

/**
 * Each lookup runs once, when the holder is built. The properties have non-null types, so a layout
 * that lacks one of these ids makes construction throw rather than failing later during binding.
 */
class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val authorView: TextView = view.findViewById(R.id.tv_author)
    val badgeView: ImageView = view.findViewById(R.id.iv_badge)
    val countView: TextView = view.findViewById(R.id.tv_rating_count)
    val coverCard: CardView = view.findViewById(R.id.cv_cover)
    val coverView: ImageView = view.findViewById(R.id.iv_icon)
    val dateView: TextView = view.findViewById(R.id.tv_update_date)
    val footerCard: CardView = view.findViewById(R.id.cv_controls)
    val leftIcon: ImageView = view.findViewById(R.id.iv_controls_left)
    val nameView: TextView = view.findViewById(R.id.tv_name)
    val priceView: TextView = view.findViewById(R.id.tv_price)
    val ratingView: TextView = view.findViewById(R.id.tv_rating_score)
    val rightIcon: ImageView = view.findViewById(R.id.iv_controls_right)
    val sizeView: TextView = view.findViewById(R.id.tv_file_size)
}
