/*
 * Builds one scrolling feed that mixes content cards with native ad slots, keeping every fifth
 * adapter position for an ad. getItemCount and getItemViewType turn adapter positions into indexes
 * in items by subtracting the ad slots before each position. onBindViewHolder repeats the same
 * arithmetic, so its holder casts match the type that onCreateViewHolder inflated. Ordinary cards
 * choose a nested horizontal adapter by content id, and their click listeners lead to
 * openThemeList, which turns a GenContent into a launch intent. currentNativeHolder is shared
 * between binding and recycling to track the last bound ad holder.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import actions.ActionRunnable
import ads.AdLoader
import app.main.SubjectParser
import app.content2.GenContent
import app.feed.adapters.PosterAdapter
import app.feed.adapters.TagPreviewAdapter
import app.feed.adapters.WallpaperAdapter2

import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.NativeBannerView
import com.renbera.miuithemes.category.SeeMoreView
import com.renbera.miuithemes.category.ThemeListView

import java.util.Collections

// מתאם הפיד - מנהל כמה תצוגות שונות בתוך אותו גלילה
class ThemeFeedAdapter(
    val columns: Int,
    val context: Context,
    val items: MutableList<GenContent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last ad holder bound by onBindViewHolder; onViewRecycled clears it only when that
     * same instance is recycled.
     */
    var currentNativeHolder: AdBannerHolder? = null

    // ספירה שמוסיפה מקום לפרסומות כל 4 כרטיסיות
    override fun getItemCount(): Int {
        // Integer division adds one ad slot for each full group of four items. For example, 8
        // items give 8 + 2 = 10 positions, with ads at 4 and 9, while 3 items give 3 positions and
        // no ad.
        val size = items.size
        return size + (size / 4)
    }

    /**
     * Returns 1 for an ad slot, 2 for a custom subject block, 3 for a banner divider and 0 for an
     * ordinary card; onCreateViewHolder and onBindViewHolder depend on these exact numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val next = position + 1
        // כל מיקום חמישי שמור לפרסומת
        if (next % 5 == 0) return 1

        // Subtracts the ad slots at or before this position: position 7 gives next 8, and 8 / 5 =
        // 1 ad, so the index is 6. getOrNull stops a position past the list from throwing, and
        // such a position falls back to type 0.
        val index = position - (next / 5)
        val item = items.getOrNull(index)
        if (item != null) {
            if (item.category == "custom") return 2
            if (item.category == "banner") return 3
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position rather than read from the holder, so it must
        // agree with getItemViewType; each branch casts the holder to the class inflated for that
        // type.
        val viewType = getItemViewType(position)
        val ctx = context
        if (viewType == 1) {
            val bannerHolder = holder as AdBannerHolder
            // Overwritten on every ad bind, replacing whatever holder was recorded before.
            currentNativeHolder = bannerHolder
            val highestStep = NewDesign.highestStep
            val bannerView: NativeBannerView = bannerHolder.bannerView
            AdLoader.showInto(ctx, bannerHolder.adContainer, bannerView)
        } else {
            // Same index mapping as getItemViewType, since (position + 1) / 5 is the next / 5 used
            // there.
            val index = position - ((position + 1) / 5)
            val content = items[index]
            if (content.category == "custom") {
                SubjectParser.bindSubject(holder as GroupHolder, content)
            } else if (content.category == "banner") {
                (holder as DividerHolder).dividerView.setOnClickListener(AdClickListener(this, content, 0))
            } else {
                val cardHolder = holder as ColoredCardHolder
                val titleView: TextView = cardHolder.titleText
                val labelView = cardHolder.labelText
                val subtitleView = cardHolder.subtitleText
                val list = cardHolder.itemsList
                val title: String? = content.title
                val contentList = content.contentArray
                titleView.text = title

                val id = content.id
                // Holders are reused across positions, so scroll listeners and card styling from
                // an earlier binding are removed first; without this, listeners would pile up and
                // id 7 styling would carry over to other cards.
                list.clearOnScrollListeners()
                cardHolder.clearCardStyle()
                // The content id picks the layout: 8 hides the texts and shows a shuffled tag
                // grid, 10 shows posters with load-more scrolling, and every other id shows
                // wallpapers, with extra centred styling for id 7.
                if (id != 8) {
                    titleView.visibility = View.VISIBLE
                    subtitleView.visibility = View.VISIBLE
                    if (id != 10) {
                        val wallpapers = content.contentArray
                        val manufacturer = NewDesign.manufacturer
                        val action = ActionRunnable(8, this, content)
                        val adapterContext = this.context
                        val wallpaperAdapter = WallpaperAdapter2(adapterContext, wallpapers, true, manufacturer, action)
                        list.adapter = wallpaperAdapter
                        list.visibility = View.VISIBLE
                        if (id == 7) {
                            labelView.visibility = View.VISIBLE
                            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the title becomes 20sp.
                            titleView.setTextSize(2, 20.0f)
                            titleView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            // The value that applyCardColor returns for content.color is also
                            // handed to the nested wallpaper adapter.
                            wallpaperAdapter.cardColor = cardHolder.applyCardColor(content.color)
                            com.bumptech.glide.e.h(false, *arrayOf(cardHolder.itemView))
                            subtitleView.visibility = View.GONE
                            // Only id 7 cards make the label clickable, with listener code 1.
                            labelView.setOnClickListener(AdClickListener(this, content, 1))
                        }
                    } else {
                        // Mode 7 here matches the fixed anoth value 7 that openThemeList sends for
                        // id 10.
                        list.adapter = PosterAdapter(7, ctx, contentList)
                        list.visibility = View.VISIBLE
                        // Added after clearOnScrollListeners above, so each bind leaves exactly
                        // one load-more listener on the list.
                        list.addOnScrollListener(LoadMoreListener(this, content))
                    }
                } else {
                    titleView.visibility = View.GONE
                    subtitleView.visibility = View.GONE
                    // Shuffles the content's own list in place, so the tag order changes each time
                    // this card is rebound, and anything else holding that list sees the new
                    // order.
                    Collections.shuffle(contentList)
                    val columnCount = this.columns
                    list.adapter = TagPreviewAdapter(columnCount, ctx, contentList)
                    list.visibility = View.VISIBLE
                    list.addOnScrollListener(LoadMoreListener(this, content))
                }

                // Set for every ordinary card, including id 8 where these views are hidden; codes
                // 2 and 3 tell subtitle taps from title taps.
                subtitleView.setOnClickListener(AdClickListener(this, content, 2))
                titleView.setOnClickListener(AdClickListener(this, content, 3))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = context
        // Each view type gets its own layout and holder class; any value other than 1, 2 or 3
        // falls through to the default card.
        if (viewType == 1) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.genuine_banner_block, parent, false)
            return AdBannerHolder(view)
        }
        if (viewType == 2) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.dedicated_subject_block, parent, false)
            return GroupHolder(view)
        }
        if (viewType == 3) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.vertical_divider_block, parent, false)
            return DividerHolder(view)
        }
        val view = LayoutInflater.from(ctx).inflate(R.layout.themed_category_block, parent, false)
        return ColoredCardHolder(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Identity check, so recycling some other ad holder does not clear the reference to the
        // one bound last.
        if (holder is AdBannerHolder && currentNativeHolder === holder) {
            currentNativeHolder = null
        }
        super.onViewRecycled(holder)
    }

    companion object {
        // פונקציה סטטית שפותחת את המסך המתאים בהתאם לסוג התוכן
        @JvmStatic
        fun openThemeList(context: Context, content: GenContent, listMode: Int, byAd: Boolean) {
            val intent = Intent(context, ThemeListView::class.java)
            intent.putExtra("by_reklam", byAd)
            val id = content.id
            val tags = content.tags
            val title = content.title
            when (id) {
                1 -> {
                    // Ids 1 and 6 pass fixed limite values and no tags, while ids 3, 7 and 11 pass
                    // the content's own tags with limite 0.
                    intent.putExtra("limite", 209)
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                2 -> {
                    intent.putExtra("limite", 0)
                    intent.putExtra("itsnew", true)
                    intent.putExtra("name", context.resources.getString(R.string.latest_color_theme_title))
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                3 -> {
                    intent.putExtra("tags", tags)
                    intent.putExtra("limite", 0)
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                4 -> {
                    // Ids 4 and 5 replace the content's tags with fixed word lists; id 4 sends no
                    // limite extra.
                    intent.putExtra("tags", "dark black night gray")
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                5 -> {
                    intent.putExtra("tags", "light white bright silver")
                    intent.putExtra("limite", 0)
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                6 -> {
                    intent.putExtra("limite", 120)
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                7 -> {
                    intent.putExtra("tags", tags)
                    intent.putExtra("limite", 0)
                    intent.putExtra("anoth", listMode)
                    intent.putExtra("name", title + " " + context.resources.getString(R.string.panel_part_theme_tag))
                    context.startActivity(intent)
                }
                8 -> {
                    // פתיחת מסך "הצג עוד"
                    val seeMoreIntent = Intent(context, SeeMoreView::class.java)
                    seeMoreIntent.putExtra("view_content", 4)
                    seeMoreIntent.putExtra("two_item", true)
                    context.startActivity(seeMoreIntent)
                }
                9 -> {
                    intent.putExtra("limite", 0)
                    intent.putExtra("itsnew", true)
                    intent.putExtra("verylast", true)
                    intent.putExtra("name", context.resources.getString(R.string.widgets_category_title))
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                10 -> {
                    intent.putExtra("name", context.resources.getString(R.string.ringtones_category_title))
                    // Fixed at 7 whatever listMode is, the same mode the feed uses for id 10
                    // posters.
                    intent.putExtra("anoth", 7)
                    context.startActivity(intent)
                }
                11 -> {
                    intent.putExtra("tags", tags)
                    intent.putExtra("limite", 0)
                    intent.putExtra("name", title)
                    intent.putExtra("anoth", listMode)
                    context.startActivity(intent)
                }
                else -> {
                    // Unknown ids send only tags, name and by_reklam, with neither limite nor
                    // anoth.
                    intent.putExtra("tags", tags)
                    intent.putExtra("name", title)
                    context.startActivity(intent)
                }
            }
        }
    }
}
