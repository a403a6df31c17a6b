/*
 * Builds the general wallpapers section while holding a permit of the shared limiter. It returns a
 * slice from the list's front part as GenContent type 1 with a subtitle.
 */
package app.phonelist

import app.content2.Blog
import app.content2.GenContent
import com.renbera.miuithemes.R
import kotlinx.coroutines.sync.Semaphore

public class MiddleSectionLoadJob(private val fragment: WallpapersFragment, private val limiter: Semaphore, private val list: List<Blog>) {

    public suspend operator fun invoke(): GenContent = fragment.withLock(limiter) {
        val subTitle = fragment.resources.getString(R.string.wallpapers_section_description)
        // For 100 items this takes indices 5 through 49. For lists with fewer than 2 items, both
        // bounds are 0, so the section is empty.
        val subList = list.subList(list.size / 20, list.size / 2)
        GenContent(1, subTitle = subTitle, contentArray = subList)
    }
}
