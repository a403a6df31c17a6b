/*
 * Fills theme cards from Blog entries. A tag name comes from the entry title, or from the image
 * file name when the title is empty. capitalizeFirst turns its first two underscore-separated
 * parts into the card's two names, and its words form the tag string handed with them to
 * ClickHandler. openWallList starts WallViewer titled "first & second" with those tags.
 */
package app.feed.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.listeners.NativeAdLoadListener
import app.listeners.ClickHandler
import app.util.ColorUtils2
import coil.load
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.WallViewer
import java.util.Locale
import java.util.regex.Pattern

class ThemeListAdapter2(val context: Context, val items: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        @JvmStatic
        fun openWallList(context: Context, firstName: String, secondName: String, tags: String) {
            val intent = Intent(context, WallViewer::class.java)
            intent.putExtra("name", "$firstName & $secondName")
            intent.putExtra("tags", tags)
            context.startActivity(intent)
        }

        // Returns the part before the first "_" with its first letter capitalized; text without "_" is returned as is
        @JvmStatic
        fun capitalizeFirst(text: String): String {
            var result: String = text
            // "red_rose" splits into two parts and returns "Red". "_x" gives an empty first part,
            // which is returned as an empty string.
            val parts = result.split("_")
            if (parts.size > 1) {
                result = parts[0]
                if (result.length > 0) {
                    val upperCase = result.substring(0, 1).uppercase(Locale.getDefault())
                    val substring = result.substring(1)
                    result = "$upperCase$substring"
                }
            }
            return result
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val themeViewHolder = holder as ThemeViewHolder2
        val blog = items[position] as Blog
        val numberPattern = Pattern.compile("_\\d+_")
        val tagName = if (blog.title != "") {
            // Commas are dropped and spaces become underscores: "Red Rose, Garden" gives
            // "Red_Rose_Garden".
            blog.title.replace(",", "", false).replace(" ", "_", false)
        } else {
            // lastIndexOf gives -1 when there is no slash, so the whole string is kept.
            val fileName = blog.image.substring(blog.image.lastIndexOf("/") + 1)
            // This is the same cleanup as in the tag previews, but underscores stay:
            // "red-rose-12-2780x2780.jpg" becomes "red_rose".
            numberPattern.matcher(fileName.replace("-", "_", false).replace(".jpg", "", false).replace("2780x2780", "", false)).replaceAll("")
        }
        val firstName = capitalizeFirst(tagName)
        // "red_rose_garden" gives "Red" and, from "rose_garden", "Rose". A name without "_" is
        // used whole for both names, because substringAfter then returns its default.
        val secondName = capitalizeFirst(tagName.substringAfter("_", tagName))
        val tags = tagName.replace("_", " ", false)
        themeViewHolder.titleView.text = firstName
        // Request a smaller variant of the image
        val url = if (blog.image.contains("/photo-", false)) {
            "${blog.image.substringBefore("?")}?q=50&w=260"
        } else if (blog.image.contains("thethemes.", false)) {
            blog.image.replace(".jpg", ".webp", false)
        } else {
            blog.image.replace("2780x2780", "300x300", false)
        }
        themeViewHolder.thumbnail.load(url) {
            placeholder(ColorUtils2.placeholderDrawable())
            // Every thumbnail is requested at 180 by 180, whatever the screen size.
            size(180, 180)
            listener(NativeAdLoadListener(url, themeViewHolder, null, this, 25))
        }
        // Only the card, not the whole row, reacts to taps.
        themeViewHolder.cardView.setOnClickListener(ClickHandler(this, firstName, secondName, tags, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThemeViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.item_theme_b1, parent, false))
    }
}
