/*
 * Applies the referenced bitmap as wallpaper once an ad flow ends, with mode choosing both the
 * setWallpaper target and whether the reward flag gates it. Modes 0, 2 and 4 apply to targets 1, 2
 * and 3 only when obj is true; otherwise they show the locked_theme toast. Modes 1 and 3 apply to
 * targets 1 and 2 unconditionally, and any other mode applies to target 3.
 */
package app.tasks3

import android.graphics.Bitmap
import app.ads3.AdManager
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.WallView
import kotlin.jvm.internal.Ref

class WallActionCallback(val wallView: WallView, val element: Ref.ObjectRef<Bitmap>, val mode: Int) :
    (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        // This cast runs for every mode, so obj must be a non-null Boolean even where its value is
        // ignored.
        val rewarded = obj as Boolean
        val view = wallView

        // The bitmap is read from the Ref when the callback runs, not when it was built, so the
        // latest element is what gets applied.
        val bitmapRef = element
        when (mode) {
            0 -> {
                val booleanValue = rewarded
                if (booleanValue) {
                    view.setWallpaper(1, bitmapRef.element)
                } else {
                    AdManager.showToast(view, view.resources.getString(R.string.locked_theme))
                }
            }

            1 -> {
                view.setWallpaper(1, bitmapRef.element)
            }

            2 -> {
                val booleanValue2 = rewarded
                if (booleanValue2) {
                    view.setWallpaper(2, bitmapRef.element)
                } else {
                    AdManager.showToast(view, view.resources.getString(R.string.locked_theme))
                }
            }

            3 -> {
                view.setWallpaper(2, bitmapRef.element)
            }

            4 -> {
                val booleanValue3 = rewarded
                if (booleanValue3) {
                    view.setWallpaper(3, bitmapRef.element)
                } else {
                    AdManager.showToast(view, view.resources.getString(R.string.locked_theme))
                }
            }

            else -> {
                view.setWallpaper(3, bitmapRef.element)
            }
        }
        return Unit
    }
}
