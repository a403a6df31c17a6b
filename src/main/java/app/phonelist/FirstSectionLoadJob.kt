/*
 * Builds the featured section while holding a permit of the shared limiter, and returns a capped
 * copy-free view of the list as GenContent type 2.
 */
package app.phonelist

import app.content2.Blog
import app.content2.GenContent
import com.renbera.miuithemes.R
import kotlinx.coroutines.sync.Semaphore

public class FirstSectionLoadJob(private val fragment: WallpapersFragment, private val limiter: Semaphore, private val list: List<Blog>) {

    public suspend operator fun invoke(): GenContent = fragment.withLock(limiter) {
        val subTitle = fragment.resources.getString(R.string.featured_section_description)
        // Because subList excludes its end index, a list of 150 items yields its first 99 items,
        // while a list of 100 or fewer passes through unchanged.
        val combinedList = if (list.size > 100) list.subList(0, 99) else list
        GenContent(2, subTitle = subTitle, contentArray = combinedList)
    }
}
