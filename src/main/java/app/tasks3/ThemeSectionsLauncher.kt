/*
 * Runs ThemeSectionsLoader2 on the IO dispatcher and suspends until it returns, which happens
 * after its adapter is set on Main.
 */
package app.tasks3

import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.views.ThemeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ThemeSectionsLauncher(themeView: ThemeView, themeList: RecyclerView) {


    withContext(Dispatchers.IO) {
        ThemeSectionsLoader2(themeView, themeList)
    }
}
