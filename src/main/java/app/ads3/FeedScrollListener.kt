/*
 * Starts preloading a feed ad the first time the list is scrolled near its end. The shared flag
 * and the listener removing itself make this happen once.
 */
package app.ads3

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.feed.FeedAd
import kotlin.jvm.internal.Ref

class FeedScrollListener(
    private val doneFlag: Ref.BooleanRef,
    private val feedAd: FeedAd,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (!doneFlag.element && AdManager.isNearListEnd(recyclerView)) {
            doneFlag.element = true
            rv.removeOnScrollListener(this)
            Log.d("feedAds", "Пользователь у конца списка — грузим feed")
            feedAd.preloadAd()
        }
    }
}
