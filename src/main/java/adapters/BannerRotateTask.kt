/*
 * Runs on a Timer thread: each tick advances the shared counter through the item's contents,
 * wrapping to 0, and posts a Coil load of that Blog's image into the holder's thumbnail onto the
 * main looper.
 */
package adapters

import android.os.Handler
import android.os.Looper
import app.content2.Blog
import app.content2.GenContent
import coil.Coil
import coil.request.ImageRequest
import kotlin.jvm.internal.Ref
import java.util.TimerTask

class BannerRotateTask(
    private val counter: Ref.IntRef,
    private val item: GenContent,
    private val adapter: MainFeedAdapter,
    private val holder: ItemImageHolder
) : TimerTask() {
    override fun run() {
        // The counter is incremented before it is read, so with three entries the ticks show 1, 2,
        // 0, 1.
        counter.element++

        if (counter.element >= item.contentArray.size) {
            counter.element = 0
        }

        val link = (item.contentArray[counter.element]  as Blog).image

        Handler(Looper.getMainLooper())
            .post {
                val request = ImageRequest.Builder(adapter.context)
                    .data(link)
                    .target(holder.thumbnail)
                    .build()
                Coil.imageLoader(adapter.context).enqueue(request)
            }

    }
}
