/*
 * Moves the wallpaper load onto the IO dispatcher and suspends the caller until loadWallsCoroutine
 * returns.
 */
package settings

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.launchWallsCoroutine(context: Context, fragment: WallsFragment, adapter: ConcatAdapter) =
    withContext(Dispatchers.IO) {
        loadWallsCoroutine(context, fragment, adapter)
    }
