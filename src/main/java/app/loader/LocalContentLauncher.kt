/*
 * Creates a loader for the given view and runs its load on the IO dispatcher, suspending until it
 * completes.
 */
package app.loader

import com.renbera.miuithemes.category.LocalContentView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalContentLauncher(private val view: LocalContentView) {

    suspend fun launch() {

        val loader = LocalContentLoader(view)

        withContext(Dispatchers.IO) {
            loader.load()
        }
    }
}
