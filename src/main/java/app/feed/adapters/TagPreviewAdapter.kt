/*
 * Turns up to nine Blog entries into tag preview cards. Each bind takes a name from the entry's
 * title, or from its image file name when the title is empty, and splits it into a first word and
 * the rest. It tints the card with a random dark color and loads a reduced-size image. Taps go to
 * ClickHandler2 with this adapter, and openTheme launches WallViewer for a chosen tag.
 */
package app.feed.adapters

import android.content.Intent
import com.renbera.miuithemes.category.WallViewer
import app.design.setTouchListeners
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.NativeAdLoadListener
import app.content.ClickHandler2
import app.content2.Blog
import app.util.ScreenUtils
import coil.load
import com.renbera.miuithemes.R
import java.util.Locale
import java.util.regex.Pattern

class TagPreviewAdapter(val maxItems: Int, val context: Context, val tags: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // At most nine previews are shown
        return if (tags.size > 9) {
            9
        } else {
            tags.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val labelHolder = holder as LabelViewHolder
        val blog = tags[position] as Blog
        // Lowercases the title and drops the article: "The Dark Forest" becomes "the dark forest",
        // then "dark forest".
        var name = blog.title.lowercase(Locale.ROOT).replace(" the ", " ", false).replace("the ", "", false)
        // If the image URL has no slash, the whole string is kept. ".../red-rose-12-2780x2780.jpg"
        // becomes "red_rose_12_", which the next line reduces to "red rose".
        val fileName = blog.image.substringAfterLast("/", blog.image).replace("-", "_", false).replace(".jpg", "", false).replace("2780x2780", "", false)
        // Drop numeric ids from the file name and turn it into words
        val fileWords = Pattern.compile("_\\d+_").matcher(fileName).replaceAll("").replace("_", " ", false)
        // Without a space, substringBefore and substringAfter both return the whole text, so a
        // one-word name like "forest" is shown as both title and subtitle. "dark forest" gives
        // "dark" and "forest".
        val firstWord = if (name.length > 0) {
            name.substringBefore(" ")
        } else {
            fileWords.substringBefore(" ")
        }
        val restWords = if (name.length > 0) {
            name.substringAfter(" ", name)
        } else {
            fileWords.substringAfter(" ", fileWords)
        }
        // An empty title is replaced here so that the click handler below still gets a usable
        // name.
        if (name.length == 0) {
            name = fileWords
        }
        val image = blog.image
        val titleText = Pattern.compile("[?,.!@]").matcher(firstWord).replaceAll("")
        val subtitleText = Pattern.compile("[?,.!@]").matcher(restWords).replaceAll("")
        labelHolder.titleView.text = titleText
        labelHolder.subtitleView.text = subtitleText
        setTouchListeners(false, labelHolder.itemView)
        // Each channel is drawn from 30 to 120 inclusive, which keeps the color opaque and dark. A
        // new color is picked on every bind, so a recycled card changes color.
        val argb = Color.argb(255, (30..120).random(), (30..120).random(), (30..120).random())
        val colorDrawable = ColorDrawable(argb)
        labelHolder.divider.backgroundTintList = ColorStateList.valueOf(argb)
        // Request a smaller variant of the image
        val url = if (image.contains("/photo-", false)) {
            image.substringBefore("?") + "?q=50&w=290"
        } else if (image.contains("thethemes.", false)) {
            image.replace(".jpg", ".webp", false)
        } else {
            image.replace("2780x2780", "300x300", false)
        }
        // Half the screen width after subtracting 55. A width of 1080 gives 1025 / 2 = 512 in
        // integer division.
        val imageSize = (ScreenUtils.screenWidth(context) - 55) / 2
        labelHolder.icon.load(url) {
            placeholder(colorDrawable)
            size(imageSize, imageSize)
            listener(NativeAdLoadListener(url, labelHolder, colorDrawable, context, 16))
        }
        // The handler gets the first word before punctuation is stripped, unlike the title view.
        labelHolder.itemView.setOnClickListener(ClickHandler2(this, firstWord, name, 3))
    }

    /** Opens the wallpapers of the tapped tag preview: named [label], matching its words. */
    fun openTheme(label: String, words: String) {
        val intent = Intent(context, WallViewer::class.java)
        intent.putExtra("name", label)
        intent.putExtra("tags", "$label $words")
        context.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag_preview, parent, false))
    }
}
