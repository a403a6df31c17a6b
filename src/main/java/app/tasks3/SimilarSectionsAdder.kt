/*
 * Appends up to two section adapters to the ConcatAdapter, one for similar themes and one for
 * similar wallpapers. Each wraps a single BlogDraft that carries a localised title and the items.
 * A null or empty list adds no section. The order of the addAdapter calls puts themes before
 * wallpapers.
 */
package app.tasks3

import androidx.recyclerview.widget.ConcatAdapter
import app.content2.BlogDraft
import app.feed.adapters.HomeSectionAdapter
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.WallView

fun addSimilarSections(
    similarThemes: List<Any>?,
    adapter: ConcatAdapter,
    view: WallView,
    similarWallpapers: ArrayList<Any>
) {
    if (!similarThemes.isNullOrEmpty()) {
        val draft = BlogDraft().apply {
            subtitle = "similarThemes"
            title = view.getResources().getString(R.string.similar_themes)
            items = similarThemes
        }
        adapter.addAdapter(HomeSectionAdapter(view, ArrayList(listOf(draft)), false, false))
    }
    if (similarWallpapers.isNotEmpty()) {
        val sectionDraft = BlogDraft().apply {
            subtitle = "similarWallpapers"
            title = view.getResources().getString(R.string.similar_wallpapers)
            items = similarWallpapers
        }
        adapter.addAdapter(HomeSectionAdapter(view, ArrayList(listOf(sectionDraft)), false, false))
    }
}
