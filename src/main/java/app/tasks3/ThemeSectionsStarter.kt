/*
 * Assembles themed sections for a NoThatDevice screen and installs them as the RecyclerView's
 * adapter. start reads cached themes and wallpapers on Dispatchers.IO and builds up to four
 * BlogDraft sections in a fixed order: brand-matched themes, lite themes, special wallpapers, then
 * a sample of all wallpapers. Any section that would be empty is skipped. Only the adapter
 * assignment switches to Dispatchers.Main, and start suspends until it is done.
 */
package app.tasks3

import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.content2.BlogDraft
import app.feed.adapters.HomeSectionAdapter
import app.contentsync.ThemeCache
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.NoThatDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeSectionsStarter(
    private val device: NoThatDevice,
    private val recyclerView: RecyclerView
) {
    suspend fun start() {
        withContext(Dispatchers.IO) {
            val sections = ArrayList<BlogDraft>()
            val s = NewDesign.manufacturer
            // This is a case-sensitive substring test on one joined string. Only exact "oppo",
            // "realme" and "samsung" get their own caches below; any other passing value, such as
            // "xiaomi" or "poco", reads getMiuiThemes.
            if ("oppo realme samsung xiaomi redmi poco".contains(s, false)) {
                val items: List<Blog>
                val count: Int
                // count is not used here beyond being stored on the section: 1 for oppo and
                // realme, 2 for samsung, 0 otherwise.
                when (s) {
                    "oppo", "realme" -> {
                        items = ThemeCache.getOppoThemes(device).shuffled()
                        count = 1
                    }
                    "samsung" -> {
                        items = ThemeCache.getSamsungThemes(device).shuffled()
                        count = 2
                    }
                    else -> {
                        items = ThemeCache.getMiuiThemes(device).shuffled()
                        count = 0
                    }
                }
                // Shuffling before take(9) gives a different random selection of at most nine each
                // run, or fewer if the cache holds fewer; an empty cache adds no section.
                val newItems = items.take(9).toMutableList()
                if (newItems.isNotEmpty()) {
                    val f = BlogDraft()
                    f.subtitle = "similarThemes"
                    f.title = device.resources.getString(R.string.similarThemes)
                    f.isSelected = true
                    f.count = count
                    f.items = newItems
                    sections.add(f)
                }
            }
            // Up to six random lite themes; unlike the brand section, this one leaves count unset.
            val liteThemes = ThemeCache.getLiteThemes(device).shuffled().take(6).toMutableList()
            if (liteThemes.isNotEmpty()) {
                val l = BlogDraft()
                l.subtitle = "liteThemes"
                l.title = device.resources.getString(R.string.liteThemes)
                l.isSelected = true
                l.items = liteThemes
                sections.add(l)
            }
            val similarWallpapers = ThemeCache.getWallpapers(device)
            val specialWallpapers = ArrayList<Blog>()
            // Special wallpapers keep cache order and are not shuffled, so the same first six
            // flagged items appear on every run.
            for (item in similarWallpapers) {
                if (item.specialWall) {
                    specialWallpapers.add(item)
                }
            }
            val newSpecialWallpapers = specialWallpapers.take(6).toMutableList()
            if (newSpecialWallpapers.isNotEmpty()) {
                val m = BlogDraft()
                m.subtitle = "similarWallpapers"
                m.title = device.resources.getString(R.string.specialWallpapers)
                // This section sets isEnabled where the other three set isSelected.
                m.isEnabled = true
                m.items = newSpecialWallpapers
                sections.add(m)
            }
            // The full unfiltered list is used, so special wallpapers can also appear here; this
            // section shares the "similarWallpapers" subtitle with the one above.
            if (similarWallpapers.isNotEmpty()) {
                val n = BlogDraft()
                n.subtitle = "similarWallpapers"
                n.title = device.resources.getString(R.string.similarWallpapers)
                n.isSelected = true
                n.items = similarWallpapers.shuffled().take(6).toMutableList()
                sections.add(n)
            }
            // Only the adapter assignment touches the view, so it alone runs on the main thread,
            // after sections is complete.
            withContext(Dispatchers.Main) {
                recyclerView.adapter = HomeSectionAdapter(device, sections, false, false)
            }
        }
    }
}
