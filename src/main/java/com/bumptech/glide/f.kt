package com.bumptech.glide

import app.content2.Blog
import com.google.gson.Gson

/**
 * Catalogue JSON parsing: a JSON array of catalogue items becomes a list of [Blog], keys named
 * as Blog's fields. Text that is not such an array gives an empty list.
 */
object f {
    @JvmStatic
    fun L(json: String?): ArrayList<Blog> {
        val items = try {
            Gson().fromJson(json ?: "[]", Array<Blog>::class.java)
        } catch (e: Exception) {
            null
        }
        return if (items == null) ArrayList() else ArrayList(items.filterNotNull())
    }
}
