/*
 * Turns an underscore-joined tag string into tags, then filters the wallpaper cache and a theme
 * cache chosen by NewDesign.manufacturer. Both lists go to addSimilarSections on the main thread.
 * Filtering runs on whatever dispatcher the caller uses, and only the final step switches to Main.
 */
package app.tasks3

import androidx.recyclerview.widget.ConcatAdapter
import app.contentsync.ThemeCache
import app.main.WallpaperUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.WallView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallListCoroutine(		tagList:String,wallView: WallView, appAdapter: ConcatAdapter, ) {

    // An empty string ends here without calling addSimilarSections. A whitespace-only string
    // passes this check and gives an empty tag list.
    if(tagList.isNotEmpty()){
        val searchTags = if (tagList.isBlank())
        // Blank pieces are dropped: "red__car_" splits into red, "", car, "" and keeps only red
        // and car.
        emptyList() else tagList.split("_")
            .filter { !it.isBlank() }

        val wallpapers = WallpaperUtils.filterWallpapers(
            ThemeCache.getWallpapers(wallView),
            searchTags,
            65,
            wallView.imageUrl,

        )

        // Any brand outside these four yields null, which is passed on to addSimilarSections as
        // is. realme and oppo both read the Oppo theme cache.
        val similarContent = when (NewDesign.manufacturer) {

            "realme" -> WallpaperUtils.filterWallpapers(
                ThemeCache.getOppoThemes(wallView),
                searchTags,
                9,


                )

            "xiaomi" -> WallpaperUtils.filterWallpapers(
                ThemeCache.getMiuiThemes(wallView),
                searchTags,
                9,


                )

            "oppo" -> WallpaperUtils.filterWallpapers(
                ThemeCache.getOppoThemes(wallView),
                searchTags,
                9,

                )

            "samsung" -> WallpaperUtils.filterWallpapers(
                ThemeCache.getSamsungThemes(wallView),
                searchTags,
                9
            )

            else->null
        }


        // addSimilarSections receives a fresh ArrayList copy of the wallpaper results.
        withContext(Dispatchers.Main) {
            addSimilarSections(

                similarContent,
                appAdapter,


                wallView,

                ArrayList<Any>(wallpapers)

            )
        }
    }
}
