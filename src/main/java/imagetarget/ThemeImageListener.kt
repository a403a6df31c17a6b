package imagetarget

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.tasks3.loadBitmapCoroutine
import coil.target.Target
import com.renbera.miuithemes.views.LiteThemeViewer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Target of a lite theme's home-screen picture: shown as the viewer's preview and kept as the
 * bitmap set on the home screen; its dominant colour becomes the viewer's colour.
 * [loadedCount] is shared with the lock-screen target; once both pictures are in, the preview
 * box shows, and the "view on sheet" button unless [hideInfo].
 */
class ThemeImageListener(
    val viewer: LiteThemeViewer,
    val loadedCount: Ref.IntRef,
    val adBox: FrameLayout,
    val hideInfo: Boolean,
    val viewOnSheet: TextView
) : Target {

    override fun onSuccess(result: Drawable) {
        if (viewer.isFinishing || viewer.isDestroyed) return
        viewer.previewImage?.setImageDrawable(result)
        val bitmap = (result as? BitmapDrawable)?.bitmap
        if (bitmap != null) {
            viewer.iconBitmap = bitmap
            viewer.lifecycleScope.launch { loadBitmapCoroutine(viewer, bitmap) }
        }
        pictureLoaded(loadedCount, adBox, hideInfo, viewOnSheet)
    }

    companion object {
        /** Counts one loaded picture; the second one reveals the preview box. */
        @JvmStatic
        fun pictureLoaded(loadedCount: Ref.IntRef, adBox: FrameLayout, hideInfo: Boolean, viewOnSheet: TextView) {
            loadedCount.element++
            if (loadedCount.element == 2) {
                adBox.visibility = android.view.View.VISIBLE
                viewOnSheet.visibility = if (hideInfo) android.view.View.GONE else android.view.View.VISIBLE
            }
        }
    }
}
