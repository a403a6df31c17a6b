/*
 * Builds the downloads section while holding a permit of the shared limiter, returning the back
 * half of the list as GenContent type 6 with a subtitle.
 */
package app.phonelist

import app.content2.Blog
import app.content2.GenContent
import com.renbera.miuithemes.R
import kotlinx.coroutines.sync.Semaphore

public class SecondHalfLoadJob(private val fragment: WallpapersFragment, private val limiter: Semaphore, private val list: List<Blog>) {

    public suspend operator fun invoke(): GenContent = fragment.withLock(limiter) {
        val subTitle = fragment.resources.getString(R.string.downloads_section_description)
        // For 7 items the split index is 3, so indices 3 to 6 land here and an odd list's middle
        // item belongs to this half; an empty list yields an empty section.
        val subList = list.subList(list.size / 2, list.size)
        GenContent(6, subTitle = subTitle, contentArray = subList)
    }
}
