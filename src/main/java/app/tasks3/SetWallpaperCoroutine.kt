/*
 * Writes the viewer's icon and cover bitmaps to the system wallpaper, then runs a button task on
 * the Main dispatcher: ButtonEnableTask after both writes, or ButtonTextTask when an IOException
 * occurs.
 */
package app.tasks3

import android.app.WallpaperManager
import android.widget.Button
import com.renbera.miuithemes.views.LiteThemeViewer
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun setWallpaperCoroutine(viewer: LiteThemeViewer, button: Button) {
    try {
        val manager = WallpaperManager.getInstance(viewer.applicationContext)
        // Flag 1 sets the home screen wallpaper, flag 2 the lock screen one
        viewer.iconBitmap?.let { manager.setBitmap(it, null, true, 1) }
        // A null bitmap is skipped, so that screen keeps its current wallpaper.
        viewer.coverBitmap?.let { manager.setBitmap(it, null, true, 2) }
        withContext(Dispatchers.Main, ButtonEnableTask(null, button, viewer) as suspend CoroutineScope.() -> Any?)
    } catch (e: IOException) {
        // If the home-screen write throws, the lock-screen write never runs and control goes
        // straight to this branch.
        withContext(Dispatchers.Main, ButtonTextTask(null, button, viewer) as suspend CoroutineScope.() -> Any?)
        e.printStackTrace()
    }
}
