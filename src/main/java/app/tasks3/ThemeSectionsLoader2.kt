package app.tasks3

import androidx.recyclerview.widget.RecyclerView
import app.content2.ThemeSection
import app.contentsync.ThemeCache
import app.main.WallpaperUtils
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.ThemeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the related-content sections for one theme and hands them to ThemeSectionsBinder.
 * ThemeSectionsLauncher runs this on Dispatchers.IO.
 */
suspend fun ThemeSectionsLoader2(themeView: ThemeView, themeList: RecyclerView) {
    val searchQuery = themeView.tagList

    val sectionsList = ArrayList<ThemeSection>()

    // This single section is shared by the three branches of the when. Only one branch runs, so it
    // is filled at most once.
    val currentSection = ThemeSection()

    // Every section shows the same tag text, taken from the tag list used for matching.
    val tagsDisplay = searchQuery.toString()

    // Only the first matching branch runs. A heytapimg preview URL wins over apps.samsung and over
    // fontsMode, so at most one section from this when is added.
    when {


        themeView.themeModel.previewUrl.contains("actimg.heytapimg") -> {
            val oppoThemes = WallpaperUtils.similarByTags(
                ThemeCache.getOppoThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,

                )

            // A section needs at least two matches; a single match is dropped.
            if (oppoThemes.size > 1) {
                oppoThemes.shuffle()

                val sectionTitle = themeView.resources.getString(R.string.similar_themes)

                currentSection.type = 1

                currentSection.title = sectionTitle

                currentSection.tags = tagsDisplay

                currentSection.items = oppoThemes

                sectionsList.add(currentSection)


            }

        }

        themeView.themeModel.previewUrl.contains("apps.samsung") -> {
            val samsungThemes = WallpaperUtils.similarByTags(
                ThemeCache.getSamsungThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,


                )

            if (samsungThemes.size > 1) {
                samsungThemes.shuffle()


                val sectionTitle = themeView.resources.getString(R.string.similar_samsung)

                currentSection.type = 2

                currentSection.title = sectionTitle

                currentSection.tags = tagsDisplay

                currentSection.items =samsungThemes

                sectionsList.add(currentSection)

            }


        }

        themeView.fontsMode -> {

            val similarFonts = WallpaperUtils.similarByTags(
                ThemeCache.getOppoThemes(themeView),
                searchQuery,
                12,
                themeView.themeModel.name,


                )

            if (similarFonts.size > 1) {
                similarFonts.shuffle()

                val sectionTitle = themeView.resources.getString(R.string.similar_themes)

                // Fonts mode matches against the Oppo theme cache, like the heytapimg branch, but
                // marks the section with type 3.
                currentSection.type = 3

                currentSection.title = sectionTitle

                currentSection.tags = tagsDisplay

                currentSection.items =similarFonts

            }
            sectionsList.add(currentSection)
        }
    }

    val allMiuiThemes = WallpaperUtils.similarByTags(
        ThemeCache.getMiuiThemes(themeView),

        searchQuery,
        12,
        themeView.themeModel.name,


        )

    // Lite themes go through filterContent with both string arguments empty, so only the tags take
    // part in the match.
    val similarLiteThemes = WallpaperUtils.filterContent(
        "",

        searchQuery,
        "",
        ThemeCache.getLiteThemes(themeView),
        12,
    )

    //similar lite section
    if (similarLiteThemes.size >= 2) {
        similarLiteThemes.shuffle()


        val sectionTitle = themeView.resources.getString(R.string.univer_themes)

        val sectionData = ThemeSection()

        sectionData.type = 7

        sectionData.title = sectionTitle

        sectionData.tags = tagsDisplay

        sectionData.items =similarLiteThemes

        // Sections appear in the order they are added, so the lite section (type 7) comes before
        // the MIUI section (type 4), whatever the type numbers.
        sectionsList.add(sectionData)

    }

    if (allMiuiThemes.size > 1) {
        allMiuiThemes.shuffle()


        val sectionTitle = themeView.resources.getString(R.string.similar_miui)

        val sectionData = ThemeSection()

        sectionData.type = 4

        sectionData.title = sectionTitle

        sectionData.tags = tagsDisplay

        sectionData.items =allMiuiThemes

        sectionsList.add(sectionData)

    }

    val similarWallpapers = WallpaperUtils.pickSimilar(
        ThemeCache.getWallpapers(themeView),
        searchQuery,
        12,
        8,

        )

    //similar wallpapers section
    if (similarWallpapers.isNotEmpty()) {
        similarWallpapers.shuffle()

        val sectionTitle = themeView.resources.getString(R.string.similar_wall)

        val sectionData = ThemeSection()

        sectionData.type = 6

        sectionData.title = sectionTitle

        sectionData.tags = tagsDisplay

        sectionData.items =similarWallpapers

        sectionsList.add(sectionData)

    }
    // the collected sections are shown on the main thread
    withContext(Dispatchers.Main) {
        ThemeSectionsBinder(themeList, themeView, sectionsList)
    }
}
