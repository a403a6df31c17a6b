/*
 * Builds the light wallpaper section by filtering the list with four light-colour tags, passing 9,
 * and returns the result as GenContent type 5. Unlike the other section jobs, it takes no
 * semaphore and runs without a permit.
 */
package app.phonelist

import app.content2.Blog
import app.content2.GenContent
import app.main.WallpaperUtils
import com.renbera.miuithemes.R

public class LightTagsSectionLoader(private val fragment: WallpapersFragment, private val list: List<Blog>) {

    public suspend operator fun invoke(): GenContent {
        val subTitle = fragment.resources.getString(R.string.light_wallpapers_section_description)
        val tags = "light white bright silver".split(" ")
        val filteredList = WallpaperUtils.filterWallpapers(list, tags, 9)
        return GenContent(5, subTitle = subTitle, contentArray = filteredList)
    }
}
