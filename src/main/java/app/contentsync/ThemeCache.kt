/*
 * Holds process-wide caches of content lists, each parsed from a JSON file in the app's files
 * directory on first request, plus a color palette and a gradient helper. Each getter reads its
 * file through readJsonFile, stores the result of f.L in a @JvmField var and reuses it while that
 * field stays non-null. readJsonFile returns "[]" for missing, truncated or unreadable files, and
 * for truncated ones also deletes the file and clears the base_downloaded preference. preloadData
 * runs DataRefreshTask on the IO dispatcher and suspends until it finishes.
 */
package app.contentsync

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import app.content2.Blog
import app.content2.ThemeItem
import androidx.core.graphics.ColorUtils
import com.renbera.miuithemes.NewDesign
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ThemeCache {

    /**
     * Null means not loaded yet; the matching getter fills it, and since the field is public,
     * setting it back to null makes the next getter call read the file again.
     */
    @JvmField
    var wallpapers: ArrayList<Blog>? = null

    @JvmField
    var oppoThemes: ArrayList<Blog>? = null

    @JvmField
    var samsungThemes: ArrayList<Blog>? = null

    @JvmField
    var miuiThemes: ArrayList<Blog>? = null

    @JvmField
    var cardToday: ArrayList<Blog>? = null

    @JvmField
    var liteThemes: ArrayList<Blog>? = null

    /**
     * Unlike the Blog lists, no getter in this object loads this field.
     */
    @JvmField
    var pendingThemes: ArrayList<ThemeItem>? = null

    /**
     * Eighteen "#RRGGBB" strings in rows of three, kept as text rather than color ints.
     */
    @JvmField
    val colorPalette = listOf(
        "#3366FF", "#4A6CFF", "#5C7CFF",
        "#9B3EFF", "#B84DFF", "#D46BFF",
        "#FF5CB3", "#FF78C4", "#FFA3DD",
        "#FFA54B", "#FFC067", "#FFD88F",
        "#FFE15C", "#FFF285", "#FFF8AA",
        "#C0D865", "#D0E47A", "#E2F2A1"
    )


    @JvmStatic
    suspend fun preloadData(context: Context) {
        // The unchecked cast lets the DataRefreshTask instance serve as the withContext block; its
        // Int result is discarded, and the caller resumes only after it completes.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, DataRefreshTask(context, null) as suspend CoroutineScope.() -> Int)
    }

    @JvmStatic
    fun getWallpapers(context: Context): List<Blog> {
        if (wallpapers == null) {
            // Parsing happens only while the field is null, so a file replaced on disk is not seen
            // until the field is cleared.
            wallpapers = com.bumptech.glide.f.L(readJsonFile(context, "gen_walls.json"))
        }
        Log.d("contentsSizeNow", "Wallpapers count: ${wallpapers?.size}")
        // If the parse leaves the field null, the caller gets a fresh empty list and the next call
        // tries the file again.
        return wallpapers ?: ArrayList()
    }

    @JvmStatic
    fun getOppoThemes(context: Context): List<Blog> {
        if (oppoThemes == null) {
            oppoThemes = com.bumptech.glide.f.L(readJsonFile(context, "op_themes.json"))
        }
        Log.d("contentsSizeNow", "Oppo themes count: ${oppoThemes?.size}")
        return oppoThemes ?: ArrayList()
    }

    @JvmStatic
    fun getSamsungThemes(context: Context): List<Blog> {
        if (samsungThemes == null) {
            samsungThemes = com.bumptech.glide.f.L(readJsonFile(context, "sam_themes.json"))
        }
        Log.d("contentsSizeNow", "Samsung themes count: ${samsungThemes?.size}")
        return samsungThemes ?: ArrayList()
    }

    @JvmStatic
    fun getMiuiThemes(context: Context): List<Blog> {
        if (miuiThemes == null) {
            miuiThemes = com.bumptech.glide.f.L(readJsonFile(context, "mi_themes.json"))
        }
        Log.d("contentsSizeNow", "Miui themes count: ${miuiThemes?.size}")
        return miuiThemes ?: ArrayList()
    }

    @JvmStatic
    fun getCardToday(context: Context): List<Blog> {
        if (cardToday == null) {
            cardToday = com.bumptech.glide.f.L(readJsonFile(context, "card_today.json"))
        }
        Log.d("contentsSizeNow", "CardToday count: ${cardToday?.size}")
        return cardToday ?: ArrayList()
    }

    @JvmStatic
    fun getLiteThemes(context: Context): List<Blog> {
        if (liteThemes == null) {
            liteThemes = com.bumptech.glide.f.L(readJsonFile(context, "lite_themes.json"))
        }
        Log.d("contentsSizeNow", "Lite Themes count: ${liteThemes?.size}")
        return liteThemes ?: ArrayList()
    }


    // Radial gradient fading from the given color to transparent
    @JvmStatic
    fun createGradientDrawable(
        color: Int,
        alpha: Int,
        corner: Float,
        gradientX: Float,
        gradientY: Float,
        radius: Float
    ): GradientDrawable {
        return GradientDrawable().apply {
            gradientType = GradientDrawable.RADIAL_GRADIENT
            // The center color is the input with its alpha replaced by alpha, which ColorUtils
            // requires in 0 to 255, fading to transparent at the edge.
            colors = intArrayOf(
                ColorUtils.setAlphaComponent(color, alpha),
                Color.TRANSPARENT
            )
            // gradientX and gradientY are fractions of the drawable's bounds, so 0.5 and 0.5 place
            // the center in the middle.
            setGradientCenter(gradientX, gradientY)
            // radius is taken in dp: with density 2.0 a radius of 100 becomes 200 px; the system
            // metrics are used, not those of any context.
            setGradientRadius(radius * Resources.getSystem().displayMetrics.density)
            // corner is not scaled by density, so it is already in pixels.
            cornerRadius = corner
        }
    }

    @JvmStatic
    fun readJsonFile(context: Context, fileName: String): String {
        val file = File(context.filesDir, fileName)
        if (file.exists()) {
            try {
                val json = file.readText()

                // A non-blank file that does not end in ] or } counts as truncated; a blank file
                // passes this test and is returned as it is, not as "[]".
                if (json.trim().isNotEmpty() &&
                    !json.trim().endsWith("]") &&
                    !json.trim().endsWith("}")
                ) {
                    Log.d("readJsonFile", "Файл повреждён, удаляем: $fileName")
                    file.delete()
                    // If prefs is null, the flag is left untouched and the file is still deleted.
                    NewDesign.prefs?.edit()?.putBoolean("base_downloaded", false)?.apply()
                    return "[]"
                }

                return json
            } catch (e: OutOfMemoryError) {
                Log.d("readJsonFile", "Недостаточно памяти при чтении $fileName")
                return "[]"
            } catch (e: Exception) {
                // Other read failures fall through to the final "[]".
                e.printStackTrace()
            }
        }
        return "[]"
    }
}
