package icontarget

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.target.Target
import com.renbera.miuithemes.views.LiteThemeViewer
import imagetarget.ThemeImageListener
import kotlin.jvm.internal.Ref

/**
 * Target of a lite theme's lock-screen picture: shown in [icon] and kept as the bitmap set on
 * the lock screen. Counts towards [loadedCount] like the home-screen target.
 */
class ThemeDispatchListener(
    val icon: ImageView,
    val viewer: LiteThemeViewer,
    val loadedCount: Ref.IntRef,
    val adBox: FrameLayout,
    val hideInfo: Boolean,
    val viewOnSheet: TextView
) : Target {

    override fun onSuccess(result: Drawable) {
        if (viewer.isFinishing || viewer.isDestroyed) return
        icon.setImageDrawable(result)
        (result as? BitmapDrawable)?.bitmap?.let { viewer.coverBitmap = it }
        ThemeImageListener.pictureLoaded(loadedCount, adBox, hideInfo, viewOnSheet)
    }
}
