package com.bumptech.glide

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content2.ThemeItem
import com.google.gson.Gson
import com.renbera.miuithemes.R

/**
 * List helpers: recommendations JSON parsing and the "more" cell at the end of short lists.
 */
object d {
    /**
     * A JSON array of my_recom.json's objects becomes a list of [ThemeItem], filled by Gson under
     * the file's keys (ThemeItem's @SerializedName). Text that is not such an array gives an empty
     * list.
     */
    @JvmStatic
    fun x(json: String?): ArrayList<ThemeItem> {
        val items = try {
            Gson().fromJson(json ?: "[]", Array<ThemeItem>::class.java)
        } catch (e: Exception) {
            null
        }
        return if (items == null) ArrayList() else ArrayList(items.asList())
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
