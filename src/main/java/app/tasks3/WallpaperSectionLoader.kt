/*
 * Runs WallListCoroutine with the query, view and adapter on the IO dispatcher, suspending the
 * caller until it finishes.
 */
package app.tasks3

import androidx.recyclerview.widget.ConcatAdapter
import com.renbera.miuithemes.views.WallView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWallpaperSection(query: String, wallView: WallView, adapter: ConcatAdapter) {
    withContext(Dispatchers.IO) { WallListCoroutine(query, wallView, adapter) }
}
