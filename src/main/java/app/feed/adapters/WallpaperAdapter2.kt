package app.feed.adapters

import android.content.Context

/**
 * Wallpaper strip of a feed card: the card's items for the device's [manufacturer]; a tap on its
 * "more" cell runs [itemFactory].
 */
class WallpaperAdapter2(
    val context: Context,
    val items: List<Any>,
    val showMore: Boolean,
    val manufacturer: String?,
    val itemFactory: () -> Any?
)
