/*
 * Runs the font list load on the IO dispatcher and suspends the caller until that load, including
 * its main-thread hand-off, finishes.
 */
package app.loader

import com.renbera.miuithemes.category.FontsListViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FontListLauncher(private val viewer: FontsListViewer) {

    suspend fun launch() {
        withContext(Dispatchers.IO) {
            FontListLoader(viewer).load()
        }
    }
}
