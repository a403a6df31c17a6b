/*
 * Assembles up to four BlogDraft sections in a fixed order: at most one brand section, chosen from
 * the theme's description or fonts mode, then a lite section, a MIUI section and a wallpaper
 * section. Each section gets a subtitle key, a localized title, the tag text as its link and a
 * shuffled result list. A section is added only when its list is large enough. The finished list
 * replaces themeList's adapter on the main thread.
 */
package app.tasks3

import androidx.recyclerview.widget.RecyclerView
import app.content2.BlogDraft
import app.feed.adapters.HomeSectionAdapter
import app.contentsync.ThemeCache
import app.main.WallpaperUtils
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the related-content sections for one theme and shows them in themeList.
 * ThemeSectionsLauncher runs this on Dispatchers.IO.
 */
suspend fun ThemeSectionsLoader2(themeView: ThemeView, themeList: RecyclerView) {
    val searchQuery = themeView.tagList

    val sectionsList = ArrayList<BlogDraft>()

    // The three when branches share this one BlogDraft. when runs only the first matching branch,
    // so the BlogDraft is filled and added at most once.
    val currentSection = BlogDraft()

    // Every section uses this same string form of tagList as its link.
    val tagsDisplay = searchQuery.toString()

    // Branch order decides the outcome. A description holding the first marker goes to the Oppo
    // cache even in fonts mode, and fontsMode is tested only when neither marker matches. When no
    // branch applies, no brand section is made.
    when {


        themeView.themeModel.desc.contains("actimg.heytapimg") -> {
            val oppoThemes = WallpaperUtils.filterWallpapers(
                ThemeCache.getOppoThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,

                )

            // At least two results are needed, so a single match produces no section.
            if (oppoThemes.size > 1) {
                oppoThemes.shuffle()

                val sectionTitle = themeView.resources.getString(R.string.similar_themes)

                currentSection.subtitle = "similarThemes"

                currentSection.title = sectionTitle

                currentSection.link = tagsDisplay

                currentSection.items = oppoThemes

                sectionsList.add(currentSection)


            }

        }

        themeView.themeModel.desc.contains("apps.samsung") -> {
            val samsungThemes = WallpaperUtils.filterWallpapers(
                ThemeCache.getSamsungThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,


                )

            if (samsungThemes.size > 1) {
                samsungThemes.shuffle()


                val sectionTitle = themeView.resources.getString(R.string.similar_samsung)

                currentSection.subtitle = "similarThemes"

                currentSection.title = sectionTitle

                currentSection.link = tagsDisplay

                currentSection.items =samsungThemes

                sectionsList.add(currentSection)

            }


        }

        // Fonts mode reads the same Oppo cache and uses the same similar_themes title as the first
        // branch.
        themeView.fontsMode -> {

            val similarFonts = WallpaperUtils.filterWallpapers(
                ThemeCache.getOppoThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,


                )

            if (similarFonts.size > 1) {
                similarFonts.shuffle()

                val sectionTitle = themeView.resources.getString(R.string.similar_themes)

                currentSection.subtitle = "similarThemes"

                currentSection.title = sectionTitle

                currentSection.link = tagsDisplay

                currentSection.items =similarFonts

                sectionsList.add(currentSection)
            }
        }
    }

    // The MIUI list is filtered before the lite list but added after it, so the lite section comes
    // first on screen.
    val allMiuiThemes = WallpaperUtils.filterWallpapers(
        ThemeCache.getMiuiThemes(themeView),

        searchQuery,
        12,
        themeView.themeModel.name,


        )

    val similarLiteThemes = WallpaperUtils.findRelatedWallpapers(
        "",

        searchQuery,
        "",
        ThemeCache.getLiteThemes(themeView),
        12,
    )

    //similar lite section
    if (similarLiteThemes.size >= 2) {
        // shuffle works in place, so each load shows the matches in a new order.
        similarLiteThemes.shuffle()


        val sectionTitle = themeView.resources.getString(R.string.univer_themes)

        val sectionData = BlogDraft()

        sectionData.subtitle = "liteThemes"

        sectionData.title = sectionTitle

        sectionData.link = tagsDisplay

        sectionData.items =similarLiteThemes

        sectionsList.add(sectionData)

    }

    if (allMiuiThemes.size > 1) {
        allMiuiThemes.shuffle()


        val sectionTitle = themeView.resources.getString(R.string.similar_miui)

        val sectionData = BlogDraft()

        sectionData.subtitle = "similarThemes"

        sectionData.title = sectionTitle

        sectionData.link = tagsDisplay

        sectionData.items =allMiuiThemes

        sectionsList.add(sectionData)

    }

    // Unlike the theme lists, the wallpaper filter receives no theme name.
    val similarWallpapers = WallpaperUtils.filterWallpapers(
        ThemeCache.getWallpapers(themeView),
        searchQuery,
        12,
        
        )

    //similar wallpapers section
    if (similarWallpapers.isNotEmpty()) {
        // A single wallpaper match is enough here, unlike the two that the theme sections need.
        similarWallpapers.shuffle()

        val sectionTitle = themeView.resources.getString(R.string.similar_wall)

        val sectionData = BlogDraft()

        sectionData.subtitle = "similarWallpapers"

        sectionData.title = sectionTitle

        sectionData.link = tagsDisplay

        sectionData.items =similarWallpapers

        sectionsList.add(sectionData)

    }
    // the collected sections are shown on the main thread
    withContext(Dispatchers.Main) {
        // The new adapter replaces any earlier one rather than adding to it. It is set on Main
        // because Android views must be changed from the main thread.
        themeList.adapter = HomeSectionAdapter(themeView, sectionsList, false, false)
    }
}
