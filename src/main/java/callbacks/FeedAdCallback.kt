package callbacks

import android.util.Log

/**
 * Told when a list's feed ad has loaded; the ad then shows itself in its adapter. [kind] names
 * the list (19 the "my stuff" tab).
 */
class FeedAdCallback(val kind: Int) : () -> Unit {
    override fun invoke() {
        Log.d("yandexFeedAdDone", "feed ad loaded for list $kind")
    }
}
