/*
 * Moves banner loading onto the IO dispatcher and suspends the caller until the loader finishes.
 */
package app.design

import com.renbera.miuithemes.NewDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerThemesLauncher(private val activity: NewDesign) {
    suspend fun launch() {
        withContext(Dispatchers.IO) {
            BannerThemesLoader(activity).load()
        }
    }
}
