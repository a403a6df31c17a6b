/*
 * Sets a wallpaper and then finishes the UI on the main thread; one shared ResponseBuilder carries
 * the context in headers, the bitmap in body, the target in statusCode, the message in reason,
 * plus the callback and the progress bar in view.
 */
package app.main

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

/**
 * Kind 0 sets the wallpaper bitmap and then posts kind 1 to the main thread;
 * kind 1 shows the message, runs the callback and hides the progress bar.
 */
class DelayedUiAction(
    private val state: ResponseBuilder,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val wm = WallpaperManager.getInstance(state.headers as Context)
                    val bmp = state.body as Bitmap?
                    if (bmp != null) {
                        // statusCode 2 targets the lock screen only; any other value targets the
                        // system wallpaper.
                        wm.setBitmap(
                            bmp, null, true,
                            if (state.statusCode != 2) WallpaperManager.FLAG_SYSTEM else WallpaperManager.FLAG_LOCK
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Posted even after a failure or a null bitmap, so the progress bar still gets
                // hidden.
                Handler(Looper.getMainLooper()).post(DelayedUiAction(state, 1))
            }
            else -> {
                if (state.reason != "") {
                    Toast.makeText(state.headers as Context, state.reason, Toast.LENGTH_SHORT).show()
                    (state.callback as Function0<*>)()
                }
                (state.view as ProgressBar?)?.visibility = View.GONE
            }
        }
    }
}
