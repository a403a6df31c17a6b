/*
 * Binds the main feed, where every fifth row is a native ad and the other rows map in order onto
 * GenContent entries. Each entry is drawn as a group, an image banner or a colored card with an
 * inner list, depending on its category. getItemViewType and onBindViewHolder use the same index
 * shift to skip ad rows, and onCreateViewHolder picks the holder from that type. openCategory
 * turns an entry's id into extras for an activity launch and is reached from
 * EndOfListScrollListener. An id 9 banner keeps a Timer in its thumbnail's tag that drives
 * BannerRotateTask.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionRunnable
import app.content2.Blog
import app.content2.GenContent
import app.feed.adapters.ThemeGridAdapter
import app.feed.adapters.ThemeListAdapter
import app.main.SubjectParser
import app.ads.AdLoader
import app.util.ColorUtils2
import coil.Coil
import coil.request.ImageRequest
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.ContentListViewImage
import com.renbera.miuithemes.category.WallViewer
import kotlin.jvm.internal.Ref
import java.util.Random
import java.util.Timer

class MainFeedAdapter(
    @JvmField val context: Context,
    private val items: ArrayList<GenContent>,
    val useWebp: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the grid adapter from the latest bind of a list card whose id is not 6, and each
     * such bind replaces it.
     */
    var innerAdapter: ThemeGridAdapter? = null
    /**
     * Sent as imgLink when id 9 opens ContentListViewImage; it starts empty and nothing in this
     * class assigns it.
     */
    var imageLink = ""


    /**
     * Builds intent extras from the entry's id, title and tags and starts the activity at once.
     * Ids 1, 2 and 6 send no tags, ids 4 and 5 send fixed tag strings, and ids 3 and 7 send the
     * entry's own tags. Any other id starts nothing.
     */
    fun openCategory(context: Context, item: GenContent) {

        val intent = Intent(context, WallViewer::class.java)

        val id = item.id
        val tags = item.tags
        val title = item.title

        when (id) {
            1 -> {
                intent.putExtra("limite", 210)
                intent.putExtra("name", title)
                context.startActivity(intent)
            }

            2 -> {
                intent.putExtra("limite", 180)
                intent.putExtra("name", title)
                context.startActivity(intent)
            }

            3 -> {
                intent.putExtra("tags", tags)
                intent.putExtra("limite", 0)
                intent.putExtra("name", title)
                context.startActivity(intent)

            }

            4 -> {
                //dark
                intent.putExtra("tags", "dark black gloomy sombre")
                intent.putExtra("limite", 0)
                intent.putExtra("name", title)
                context.startActivity(intent)
            }

            5 -> {
                //light
                intent.putExtra("tags", "light white grey silver")
                intent.putExtra("limite", 0)
                intent.putExtra("name", title)
                context.startActivity(intent)
            }

            // Only id 6 adds bycatyr, and id 6 is also the list that calls this method when it is
            // scrolled to its end.
            6 -> {
                intent.putExtra("limite", 190)
                intent.putExtra("name", title)
                intent.putExtra("bycatyr", true)
                context.startActivity(intent)
            }

            7 -> {
                intent.putExtra("tags", tags)
                intent.putExtra("limite", 0)
                intent.putExtra("name", "$title - ${context.resources.getString(R.string.wall_tag_suffix)}")
                context.startActivity(intent)
            }

            8 -> {
                intent.putExtra("name", context.getString(R.string.wall_tag_hqybanner))
                intent.putExtra("newbannerwall", true)
                intent.putExtra("limite", 300)
                context.startActivity(intent)
            }

            9 -> {
                val colorsShadow = arrayOf(
                    "#163bf1", "#55d52c", "#41604b",
                    "#de7814", "#cf2438", "#ee1125",
                    "#4c3875", "#10594a", "#e90251",
                    "#81da22", "#d3bd03",
                )
                // nextInt(11) yields 0 to 10, which matches the eleven colors, so the index always
                // stays in range.
                val shadow = colorsShadow[kotlin.random.Random.nextInt(11)]
                // This shadows the outer intent, so id 9 opens ContentListViewImage rather than
                // WallViewer.
                val intent = Intent(context, ContentListViewImage::class.java)
                intent.putExtra("shadowColor", shadow)
                intent.putExtra("themetrue", false)
                intent.putExtra("info", context.resources.getString(R.string.tag_xyler_info))
                intent.putExtra("name", context.resources.getString(R.string.tag_xyler))
                intent.putExtra("exclusiveW", true)
                intent.putExtra("imgLink", imageLink)
                context.startActivity(intent)
            }

        }
    }

    /**
     * One ad slot is added for every four entries, rounded down. With 8 entries the count is 10
     * and the ads sit at positions 4 and 9. With 3 entries there is no ad row.
     */
    override fun getItemCount(): Int {
        return items.size + items.size / 4
    }

    /**
     * Type 0 is the default and means a colored list card; an index past the end also gives 0,
     * because getOrNull returns null.
     */
    override fun getItemViewType(position: Int): Int {

        var viewType = 0

        // every fifth row is an ad
        if ((position + 1) % 5 == 0) {
            viewType = AD
        } else {

            // Subtracts the ad rows at or before this position: position 7 maps to 7 - 8/5 = 6,
            // and position 10 maps to 10 - 2 = 8.
            val position2 = position.minus((position + 1).div(5))
            val item1 = items.getOrNull(position2)

            if (item1 != null) {
                if (item1.category == "custom") {
                    viewType = CUSTOM
                }

                if (item1.category == "banner") {
                    viewType = ONE_IMAGE
                }
            }

        }

        return viewType

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context: Context = context

        if (getItemViewType(position) == AD) {


            val holder1 = holder as AdBannerHolder

            AdLoader.loadNativeBanner(context, holder1.adContainer, holder1.bannerView)

        } else {


            val position2 = position.minus((position + 1).div(5))
            val item1 = items[position2]

            // The cast is unchecked, so entries are only cast to Blog where they are read as Blog.
            @Suppress("UNCHECKED_CAST")
            val contents = item1.contentArray as List<Blog>
            val id = item1.id

            if (item1.category == "custom") {
                SubjectParser.bindSubject(holder as GroupHolder, item1)
            } else if (item1.category == "banner") {
                //Image handling

                val holder1 = holder as ItemImageHolder

                val bannerImage: String
                var thumbUrl = ""

                // A recycled thumbnail may still hold an earlier id 9 Timer in its tag. Cancelling
                // it first stops that rotation from loading images over this row.
                val thumbnail = holder1.thumbnail
                (thumbnail.tag as? Timer)?.cancel()

                when (id) {
                    // Picks one random entry on each bind, so a rebind can show a different
                    // banner. An empty contents list makes nextInt throw.
                    8 -> {
                        //hqy section
                        bannerImage = (contents[Random().nextInt(contents.size)] as Blog).image

                        // request a smaller thumbnail of the banner image
                        if (bannerImage.contains("unsplash")) {
                            // Keeps the URL up to the first ?, so a/b.jpg?x=1 becomes
                            // a/b.jpg?q=60&w=320.
                            val mSplit = bannerImage.substringBefore("?")
                            thumbUrl = "$mSplit?q=60&w=320"
                        }else if(bannerImage.contains("cdn.example")){
                            thumbUrl = bannerImage.replace(".jpg", ".webp")
                        }else {
                            // Any other URL has its 2780x2780 segment changed to 300x300; a URL
                            // without that segment is loaded in full.
                            thumbUrl = bannerImage.replace("2780x2780", "300x300")

                        }

                        // The height is set on every bind, because ids 8 and 9 give the same
                        // recycled holder different heights.
                        thumbnail.layoutParams.height = context.resources.getDimension(R.dimen.default_header_height).toInt()

                        val imageLoader = Coil.imageLoader(thumbnail.context)
                        val request = ImageRequest.Builder(thumbnail.context)
                            .data(thumbUrl)
                            .target(thumbnail)
                            .error(ColorUtils2.placeholderDrawable())
                            .placeholder(ColorUtils2.placeholderDrawable())

                        thumbnail.visibility = View.VISIBLE
                        holder1.titleText.visibility = View.VISIBLE

                        imageLoader.enqueue(request.build())

                        // The id 8 banner passes 0 and the id 9 banner passes 1 as
                        // ClickAdListener's last argument.
                        thumbnail.setOnClickListener( ClickAdListener(this,item1,0))
                    }

                    9 -> {
                        thumbnail.visibility = View.VISIBLE
                        holder1.subtitleText.visibility = View.VISIBLE
                        holder1.iconView.visibility = View.VISIBLE
                        thumbnail.layoutParams.height = context.resources.getDimension(R.dimen.list_item_height).toInt()
                        thumbnail.setImageDrawable(ColorUtils2.placeholderDrawable())

                        // rotate the banner image every six seconds
                        val counter = Ref.IntRef()
                        // A fresh counter starts at 0 on each bind. Storing the Timer in the tag
                        // is what lets a later bind cancel it.
                        val timer = Timer()
                        thumbnail.tag = timer
                        // With delay 0 and a 6000 ms period, the first tick runs at once and shows
                        // index 1, because the task increments before it loads.
                        timer.schedule(BannerRotateTask(counter, item1, this, holder1), 0, 6000)
                        thumbnail.setOnClickListener( ClickAdListener(this,item1,1))
                    }

                }

            } else {
                //list handling

                val holder1 = holder as ColoredCardHolder
                // The title and subtitle listeners share one random value from 0 to 3. Their last
                // arguments differ: 0 for the title and 1 for the subtitle.
                val nextInt = Random().nextInt(4)
                val title = holder1.titleText
                val subTitle = holder1.subtitleText
                val innerList = holder1.itemsList
                // Clears the recycled inner list's scroll listeners, so an EndOfListScrollListener
                // from an earlier id 6 bind cannot open that old entry's category.
                innerList.clearOnScrollListeners()

                title.text = item1.title
                // Reset before the when, because id 7 hides the subtitle and a recycled id 7 card
                // would otherwise keep it hidden.
                subTitle.visibility = View.VISIBLE
                holder1.clearCardStyle()

                when (id) {
                    6 -> {
                        val adapter = ThemeListAdapter(context, contents, "horizontal", 6)
                        adapter.items = contents
                        adapter.notifyDataSetChanged()
                        innerList.adapter = adapter
                        innerList.visibility = View.VISIBLE

                        // Only id 6 opens its category when this list is scrolled to its right
                        // end, and the next bind removes this listener again.
                        innerList.addOnScrollListener(EndOfListScrollListener(this, item1))
                    }
                    7 -> {
                        innerAdapter = ThemeGridAdapter(
                            context,
                            contents,
                            true,
                            ActionRunnable(9, this, item1),
                        )
                        val list = ArrayList<Blog>()
                        innerAdapter!!.items = list
                        list.addAll(contents)
                        innerAdapter!!.notifyDataSetChanged()
                        innerList.adapter = innerAdapter
                        innerList.visibility = View.VISIBLE

                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                        title.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        subTitle.visibility = View.GONE
                        holder1.applyCardColor(item1.color)
                        holder1.labelText.visibility = View.VISIBLE
                    }
                    else -> {
                        innerAdapter = ThemeGridAdapter(
                            context,
                            contents,
                            true,
                            ActionRunnable(9, this, item1)
                        )

                        val list = ArrayList<Blog>()
                        innerAdapter!!.items = list
                        list.addAll(contents)
                        innerAdapter!!.notifyDataSetChanged()
                        innerList.adapter = innerAdapter
                        innerList.visibility = View.VISIBLE
                    }
                }

                title.setOnClickListener(RandomAdClickListener(nextInt, this,item1,0))
                subTitle.setOnClickListener (RandomAdClickListener(nextInt, this,item1,1))

            }
        }


    }


    /**
     * Type 0, used for list entries and unknown categories, falls to the else branch and builds a
     * ColoredCardHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        CUSTOM -> GroupHolder(LayoutInflater.from(context).inflate(R.layout.group_item, parent, false))
        ONE_IMAGE -> ItemImageHolder(LayoutInflater.from(context).inflate(R.layout.image_item, parent, false))
        AD -> AdBannerHolder(LayoutInflater.from(context).inflate(R.layout.ad_banner_item, parent, false))
        else -> ColoredCardHolder(LayoutInflater.from(context).inflate(R.layout.horizontal_list, parent, false))
    }

    /**
     * The constants start at 1, so none of them equals the default type 0 used for list cards.
     */
    companion object {
        private const val AD = 1
        private const val CUSTOM = 2
        private const val ONE_IMAGE = 3
    }
}
