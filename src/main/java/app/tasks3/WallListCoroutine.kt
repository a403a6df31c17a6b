package app.tasks3

import androidx.recyclerview.widget.ConcatAdapter
import app.contentsync.ThemeCache
import app.main.WallpaperUtils
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.views.WallView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallListCoroutine(		tagList:String,wallView: WallView, appAdapter: ConcatAdapter, ) {

    // An empty tag string skips everything, including the main-thread call. A blank but non-empty
    // string still runs, with no tags.
    if(tagList.isNotEmpty()){
        val searchTags = if (tagList.isBlank())
        // Tags are split on underscores, and empty or whitespace-only pieces are dropped. For
        // example, "sky__blue" gives ["sky", "blue"].
        emptyList() else tagList.split("_")
            .filter { !it.isBlank() }

        val wallpapers = WallpaperUtils.similarByTags(
            ThemeCache.getWallpapers(wallView),
            searchTags,
            65,
            wallView.imageUrl,

        )

        // Any brand outside these four yields null, which is passed on to SimilarSectionsAdder as
        // is. realme and oppo both read the Oppo theme cache.
        val similarContent = when (NewDesign.brand) {

            "realme" -> WallpaperUtils.pickSimilar(
                ThemeCache.getOppoThemes(wallView),
                searchTags,
                9,
                8,


                )

            "xiaomi" -> WallpaperUtils.pickSimilar(
                ThemeCache.getMiuiThemes(wallView),
                searchTags,
                9,
                8,


                )

            "oppo" -> WallpaperUtils.pickSimilar(
                ThemeCache.getOppoThemes(wallView),
                searchTags,
                9,
                8,

                )

            "samsung" -> WallpaperUtils.pickSimilar(
                ThemeCache.getSamsungThemes(wallView),
                searchTags,
                9,
                8
            )

            else->null
        }


        // The adapter is updated on the main thread.
        withContext(Dispatchers.Main) {
            SimilarSectionsAdder(

                similarContent,
                appAdapter,


                wallView,

                wallpapers

            )
        }
    }
}
