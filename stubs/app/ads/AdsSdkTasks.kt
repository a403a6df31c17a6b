// Stand-in for Google ads SDK internals as the app's dispatcher names them: the task that hands a
// loaded segment on, and the helper that draws a watermark into an ad frame. There is no ad here:
// the task keeps its values and does nothing, and no watermark is drawn.
package app.ads

import android.content.Context
import android.widget.FrameLayout

class H5_2(
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
    @JvmField val delayMs: Long,
    @JvmField val attempt: Int
) : Runnable {
    override fun run() {}
}

object e3_2 {
    @JvmStatic
    fun g(context: Context, frame: FrameLayout, watermark: String) {}
}
