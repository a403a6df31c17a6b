package app.phonelist

import app.content2.GenContent
import com.renbera.miuithemes.R

public class LightTagsSectionLoader(private val fragment: WallpapersFragment, private val list: List<WallpaperThumbnail>) {

    /**
     * Unlike the other section jobs it takes no limiter, so it never waits for a permit.
     */
    public suspend operator fun invoke(): GenContent {
        val subTitle = fragment.resources.getString(R.string.light_wallpapers_section_description)
        val tags = "light white bright silver".split(" ")
        val filteredList = WallpaperUtils.filterByTags(list, tags, 9, 8)
        return GenContent(5, subTitle = subTitle, contentArray = filteredList)
    }
}
