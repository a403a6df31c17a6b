package com.bumptech.glide

import app.content2.ThemeItem
import com.google.gson.Gson

/**
 * Recommendations JSON parsing: a JSON array of objects becomes a list of [ThemeItem], keys
 * named as ThemeItem's fields. Text that is not such an array gives an empty list.
 */
object d {
    @JvmStatic
    fun x(json: String?): ArrayList<ThemeItem> {
        val items = try {
            Gson().fromJson(json ?: "[]", Array<ThemeItem>::class.java)
        } catch (e: Exception) {
            null
        }
        return if (items == null) ArrayList() else ArrayList(items.filterNotNull())
    }
}
