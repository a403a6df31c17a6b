/*
 * Stateless helpers that choose, filter and watermark wallpapers held as Blog records.
 * getDailyTheme and getSeasonalTheme turn today's date into a localized label plus lowercase tag
 * lists. filterWallpapers and findRelatedWallpapers match such tags as substrings in Blog text
 * fields. filterRecentWallpapers keeps wallpapers whose day key falls inside a window from
 * DateHelper. drawWatermark and scaleBitmap return new bitmaps and leave their inputs unchanged.
 */
package app.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import app.content2.Blog
import com.renbera.miuithemes.R
import java.util.Calendar
import java.util.Locale

object WallpaperUtils {
    
    /**
     * Reads the weekday from a Calendar in the default time zone and locale, then swaps the string
     * resource id for its text, giving (label, hex color, tags).
     */
    fun getDailyTheme(context: Context): Triple<String, String, List<String>> {
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> Triple(R.string.red_theme, "#FF0000", listOf("red", "rose"))
            Calendar.MONDAY -> Triple(R.string.blue_theme, "#2196F3", listOf("blue", "azure"))
            Calendar.TUESDAY -> Triple(R.string.green_theme, "#4CAF50", listOf("green", "lime"))
            Calendar.WEDNESDAY -> Triple(R.string.purple_theme, "#9C27B0", listOf("purple", "pink"))
            Calendar.THURSDAY -> Triple(R.string.white_theme, "#FFFFFF", listOf("white", "silver"))
            Calendar.FRIDAY -> Triple(R.string.black_theme, "#000000", listOf("black", "dark"))
            Calendar.SATURDAY -> Triple(R.string.yellow_theme, "#FF9800", listOf("yellow", "orange"))
            else -> Triple(R.string.black_theme, "#000000", listOf("black", "white"))
        }.let { theme ->
            Triple(context.getString(theme.first), theme.second, theme.third)
        }
    }

    /**
     * Each wallpaper is added at most once, on the first tag that matches it. Wallpapers whose
     * image repeats one already added are skipped. A non-empty dontInsuled image is excluded
     * outright. A limit of 0 or less means no cap.
     */
    fun filterWallpapers(array: List<Blog>, tags: List<String>, limit: Int = 0, dontInsuled: String = ""): ArrayList<Blog> {
        val newArray = arrayListOf<Blog>()
        val lowerTags = tags.map { it.lowercase(Locale.ROOT) }.toMutableList()
        val insuled = mutableSetOf<String>()

        if (dontInsuled.isNotEmpty()) insuled.add(dontInsuled)
        for (i in array.indices) {
            val wallpaper = array[i]
            // If the image path has no slash, substringAfterLast yields its missing-delimiter
            // value rather than the whole string.
            val name = wallpaper.image.lowercase(Locale.ROOT).replace("2780x2780", "").substringAfterLast("/", "")
            val catName = wallpaper.color.lowercase(Locale.ROOT)
            // Commas are dropped, so "red,rose" becomes "redrose" and "red, rose" becomes "red
            // rose".
            val title = wallpaper.title.lowercase(Locale.ROOT).replace(",", "")
            val searchTags = wallpaper.searchTags.lowercase(Locale.ROOT).replace(",", "")
            // Unlike the other fields, design is not lowercased, so an uppercase letter in it
            // never matches a lowercased tag.
            val design = wallpaper.design

            for (y in lowerTags.indices) {
                val tag = lowerTags[y]
                // Plain substring tests: tag "red" also matches "shredded".
                if (name.contains(tag) || title.contains(tag) || catName.contains(tag) || searchTags.contains(tag) || design.contains(tag)) {
                    // add returns false for an image already seen, so the duplicate is skipped but
                    // the tag loop still breaks.
                    if (insuled.add(wallpaper.image)) {
                        newArray.add(wallpaper)
                        if (limit > 0) {
                            // Returns as soon as the cap is hit, e.g. with limit 3 the fourth
                            // match is never examined.
                            if (newArray.size >= limit) return newArray
                        }
                    }
                    break
                }
            }
        }
        return newArray
    }

    /**
     * A non-empty query replaces tagsArray entirely. Only name and searchTags are searched, and
     * results stay distinct by homescreen.
     */
    fun findRelatedWallpapers(query: String, tagsArray: List<String>, similarNotNeed: String, candidates: List<Blog>, limit: Int): ArrayList<Blog> {
        val related = arrayListOf<Blog>()
        val lowerQuery = query.lowercase(Locale.ROOT)
        val tags = if (query.isNotEmpty()) {
            listOf(lowerQuery)
        } else {
            tagsArray.map { it.lowercase(Locale.ROOT) }
        }

        for (wp in candidates) {
            val title = wp.name.lowercase(Locale.ROOT)
            val searchTags = wp.searchTags.lowercase(Locale.ROOT)

            for (t in tags) {
                if (title.contains(t) || searchTags.contains(t)) {
                    // continue moves on to the next tag, not the next wallpaper. That wallpaper
                    // reaches this line again on every matching tag, so it is never added.
                    if (query.isEmpty() && similarNotNeed == wp.homescreen) continue
                    // The first wallpaper seen with a given homescreen wins; this scan is linear
                    // for each added candidate.
                    if (!related.any { it.homescreen == wp.homescreen }) {
                        related.add(wp)
                    }
                    break
                }
            }
            // At most one item is added per candidate, so the list stops at exactly limit.
            if (limit > 0 && related.size >= limit) break
        }

        // Nothing matched the tags: fall back to random wallpapers with distinct homescreens
        if (query.isEmpty() && related.isEmpty() && limit > 0) {
            // The result differs on every call. For example, 10 candidates sharing 4 homescreens
            // with limit 6 yield only 4.
            val shuffled = candidates.shuffled()
            val seenIds = HashSet<String>()
            val unique = ArrayList<Blog>()
            for (item in shuffled) {
                if (seenIds.add(item.homescreen)) unique.add(item)
            }
            return ArrayList(unique.take(limit))
        }

        return related
    }

    /**
     * Uses a 14-day window when recent is true and 90 days otherwise. A day of 0 counts as undated
     * and is always excluded.
     */
    fun filterRecentWallpapers(array: List<Blog>, recent: Boolean): ArrayList<Blog> {
        val days = if (recent) 14 else 90
        val threshold = DateHelper.dateKeyDaysAgo(days)
        val filtered = ArrayList<Blog>()
        for (w in array) {
            val day = w.day
            if (day != 0 && day >= threshold) {
                filtered.add(w)
            }
        }
        return ArrayList(filtered.take(Int.MAX_VALUE))
    }

    fun drawWatermark(
        bitmap: Bitmap,
        watermark: Bitmap,
        watermarkText: String,
        alpha: Float
    ): Bitmap {
        // Bitmap.createBitmap rejects HARDWARE as a target config, so ARGB_8888 is used instead.
        val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
            Bitmap.Config.ARGB_8888
        } else {
            // bitmap.config can be null for some formats; ARGB_8888 is then the fallback.
            bitmap.config ?: Bitmap.Config.ARGB_8888
        }
        
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, config)
        val canvas = Canvas(result)
        
        // Centers the watermark. If the watermark is larger than the bitmap, the offset goes
        // negative and the overflow is clipped, e.g. a width of 1080 with a 200-pixel watermark
        // gives left 440.
        val left = (bitmap.width - watermark.width) / 2f
        val top = (bitmap.height - watermark.height) / 2f

        // Use a software copy for Canvas drawing if needed
        val canvasSourceBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
            // copy can return null; the original bitmap is then drawn as is.
            bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: bitmap
        } else {
            bitmap
        }

        canvas.drawBitmap(canvasSourceBitmap, 0f, 0f, null)

        // Draw the main watermark image
        val paint = Paint()
        // Maps alpha from 0..1 onto 0..255 and truncates, so 0.5 gives 127.
        paint.alpha = (alpha * 255).toInt()
        canvas.drawBitmap(watermark, left, top, paint)

        val textPaint = Paint()
        textPaint.color = android.graphics.Color.WHITE
        textPaint.textSize = 28f
        textPaint.isAntiAlias = true
        textPaint.alpha = (alpha * 255).toInt()
        textPaint.setShadowLayer(2f, 2f, 2f, android.graphics.Color.BLACK)

        // Centers the text on its measured width; textTop is a baseline 50 pixels below the
        // watermark's bottom edge.
        val textLeft = (bitmap.width - textPaint.measureText(watermarkText)) / 2f
        val textTop = top + watermark.height + 50f

        canvas.drawText(watermarkText, textLeft, textTop, textPaint)
        // The second line sits one text size plus 10, i.e. 38 pixels, below the first baseline.
        canvas.drawText(" mysite.example", textLeft, textTop + textPaint.textSize + 10f, textPaint)

        return result
    }

    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        // Sizes are truncated, so scale 0.5 on width 1081 gives 540; a scale that rounds to 0
        // makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    fun getSeasonalTheme(context: Context): Pair<String, List<String>> {
        val calendar = Calendar.getInstance()
        // DAY_OF_YEAR runs from 1 upward, so day 100 falls in spring and day 340 in the else
        // branch.
        val day = calendar.get(Calendar.DAY_OF_YEAR)

        val theme = when {
            day <= 58 -> Pair(R.string.winter_theme, listOf("winter", "snow", "ice", "frozen", "snowman"))
            day <= 148 -> Pair(R.string.spring_theme, listOf("spring", "blossom", "flower", "grow", "sakura"))
            day <= 240 -> Pair(R.string.summer_theme, listOf("summer", "sea", "beach", "sun"))
            day <= 332 -> Pair(R.string.fall_theme, listOf("autumn", "fall", "leaves", "foliage"))
            else -> Pair(R.string.new_year_theme, listOf("new", "year", "christmas", "winter", "xmas", "santa", "snowman"))
        }

        return theme.let { t -> Pair(context.getString(t.first), t.second) }
    }
}
