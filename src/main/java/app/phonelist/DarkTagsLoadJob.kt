/*
 * Builds the dark wallpaper section while holding a permit of the shared limiter. It filters the
 * given list by four dark-colour tags through WallpaperUtils.filterWallpapers, passing 9, and
 * returns the result as GenContent type 4 with a subtitle.
 */
package app.phonelist

import app.content2.Blog
import app.content2.GenContent
import app.main.WallpaperUtils
import com.renbera.miuithemes.R
import kotlinx.coroutines.sync.Semaphore

public class DarkTagsLoadJob(private val fragment: WallpapersFragment, private val limiter: Semaphore, private val list: List<Blog>) {

    public suspend operator fun invoke(): GenContent = fragment.withLock(limiter) {
        val subTitle = fragment.resources.getString(R.string.dark_wallpapers_section_description)
        val tags = "dark black night gray".split(" ")
        val filteredList = WallpaperUtils.filterWallpapers(list, tags, 9)
        GenContent(4, subTitle = subTitle, contentArray = filteredList)
    }
}
