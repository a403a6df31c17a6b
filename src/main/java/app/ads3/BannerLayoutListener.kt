/*
 * Shrinks a native banner's media view once after layout so the banner fits. Mode 0 fits the
 * content to the banner's own height, and any other mode caps the banner at 485dp. Either way, the
 * media view is never set below 160dp.
 */
package app.ads3

import android.view.ViewTreeObserver
import app.main.WindowInsetsUtils
import com.renbera.miuithemes.adscenter.NativeBannerView
import kotlin.math.max

class BannerLayoutListener(
    private val banner: NativeBannerView,
    private val mode: Int   // 0 — подгонка высоты по контенту, другое — лимит 485dp
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val content = banner.getChildAt(0) ?: run {
                    banner.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
                val bannerH = banner.height
                // The heights are not known yet, so the listener stays registered and tries again
                // on the next layout pass.
                if (bannerH <= 0 || content.height <= 0) return

                banner.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Example: 900px of content in an 800px banner gives an excess of 100, so a 300px
                // media view becomes 200px unless 160dp in pixels is larger.
                val excess = content.height - bannerH
                if (excess > 0) {
                    val mv = banner.mediaView
                    val minH = WindowInsetsUtils.dpToPx(160, banner.context)
                    mv.layoutParams.height = max(minH, mv.height - excess)
                    mv.requestLayout()
                }
            }
            else -> {
                val maxHeight = WindowInsetsUtils.dpToPx(485, banner.context)
                if (banner.height > maxHeight) {
                    val mv = banner.mediaView
                    val excess = banner.height - maxHeight
                    val minH = WindowInsetsUtils.dpToPx(160, banner.context)
                    mv.layoutParams.height = max(minH, mv.height - excess)
                    mv.requestLayout()
                }
                // The listener is removed after the first pass even when no shrink was needed.
                banner.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
