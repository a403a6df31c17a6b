package com.bumptech.glide

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content2.ThemeItem
import com.google.gson.Gson
import com.renbera.miuithemes.R
import org.json.JSONArray

/**
 * List helpers: recommendations JSON parsing and the "more" cell at the end of short lists.
 */
object d {
    /**
     * A JSON array of my_recom.json's objects becomes a list of [ThemeItem]: keys named as
     * ThemeItem's fields (title, name) as they are, the others by the file's keys (open_link,
     * open_themes, open_wallpapers, category, body, subject, button, small_image, large_image,
     * height_large_image, text_on_image). Text that is not such an array gives an empty list.
     */
    @JvmStatic
    fun x(json: String?): ArrayList<ThemeItem> {
        val items = try {
            val rows = JSONArray(json ?: "[]")
            (0 until rows.length()).map { i ->
                val row = rows.getJSONObject(i)
                Gson().fromJson(row.toString(), ThemeItem::class.java).apply {
                    url = row.optString("open_link")
                    rewarded = row.optBoolean("open_themes")
                    rewardedInterstitial = row.optBoolean("open_wallpapers")
                    key = row.optString("category")
                    rating = row.optString("body")
                    count = row.optString("subject")
                    date = row.optString("button")
                    leftImageUrl = row.optString("small_image")
                    rightImageUrl = row.optString("large_image")
                    imageHeight = row.optInt("height_large_image")
                    size = row.optString("text_on_image")
                    hasSize = size.isNotEmpty()
                }
            }
        } catch (e: Exception) {
            null
        }
        return if (items == null) ArrayList() else ArrayList(items)
    }

    /** The "more" cell of a list in [parent]; a tap runs [onClick]. */
    @JvmStatic
    fun h(parent: ViewGroup, onClick: () -> Any?): RecyclerView.ViewHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val cell = FrameLayout(context)
        cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val label = TextView(context)
        label.setText(R.string.view_the_rest)
        label.setPadding(padding, padding, padding, padding)
        cell.addView(label, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        cell.setOnClickListener { onClick() }
        return object : RecyclerView.ViewHolder(cell) {}
    }
}
