package com.bumptech.glide

import app.content2.Blog

/**
 * Catalogue JSON parsing, as [parseAdList]: a JSON array of catalogue items becomes a list of
 * [Blog]; text that is not such an array gives an empty list.
 */
object f {
    @JvmStatic
    fun L(json: String?): ArrayList<Blog> = parseAdList(json ?: "[]")
}
