/*
 * Fills the wallpapers screen's ConcatAdapter with theme sections chosen by device manufacturer.
 * As a suspend function, load reads the MIUI themes first and stops if the fragment was detached
 * meanwhile. It may then post a lite-themes row on the main thread. Finally it adds at most one
 * manufacturer section through the fragment.
 */
package app.phonelist

import androidx.recyclerview.widget.ConcatAdapter
import com.renbera.miuithemes.NewDesign
import app.contentsync.ThemeCache
import app.util.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhoneAppsLoader(
    private val fragment: WallpapersFragment,
    private val adapter: ConcatAdapter
) {

    suspend fun load() {
        val miuiThemes = ThemeCache.getMiuiThemes(fragment.requireContext())
        if (!fragment.isAdded) return

        // Lite themes logic
        val isRelevantBrand = listOf("oppo", "realme", "samsung", "xiaomi", "poco").any {
            // This is a case-insensitive substring test, so a value such as "Xiaomi Inc" counts as
            // xiaomi.
            NewDesign.manufacturer.contains(it, ignoreCase = true)
        }
        // prefs may be null, and the == true comparison turns that case into false.
        val phoneDisabled = NewDesign.prefs?.getBoolean("brak_telefon", false) == true

        // Lite themes are shown only for unlisted brands, or when the preference is set.
        if (!isRelevantBrand || phoneDisabled) {
            val liteThemes = ThemeCache.getLiteThemes(fragment.requireContext())
            if (liteThemes.isNotEmpty()) {
                // Duplicates are dropped first, then the list is capped at 50.
                val niepowtarzalne = liteThemes.distinct().take(50)
                val size = DisplayUtils.getSpanCount(fragment.requireContext(), 3, true)
                // With a span count of 3, this gives 6 items on low-memory devices and 9
                // otherwise.
                val onScreen = if (NewDesign.lowMemory) 2 * size else 3 * size
                val lookAheadList = niepowtarzalne.take(onScreen).toMutableList()
                withContext(Dispatchers.Main) {
                    LiteThemesAdapterUpdater(ArrayList(lookAheadList), fragment, adapter).update()
                }
            }
        }

        // Unlike the brand check, this compares exact, case-sensitive strings, so any other
        // spelling falls through to the MIUI branch.
        when (NewDesign.manufacturer) {
            "oppo", "realme" -> {
                // Load Oppo themes
                val list = ThemeCache.getOppoThemes(fragment.requireContext())
                // A section is added only with at least 10 themes; with fewer, this manufacturer
                // gets no section.
                if (list.size >= 10) fragment.addSection(list, 1, adapter)
            }

            "samsung" -> {
                // Load Samsung themes, or MIUI themes for the Korean region
                val region = NewDesign.prefs?.getString("userRegion", "") ?: ""
                // A missing region or null prefs yields an empty string, which leads to the
                // Samsung list.
                if (region == "kr") {
                    if (miuiThemes.size >= 10) fragment.addSection(miuiThemes, 0, adapter)
                } else {
                    val list = ThemeCache.getSamsungThemes(fragment.requireContext())
                    if (list.size >= 10) fragment.addSection(list, 2, adapter)
                }
            }

            else -> {
                // Load MIUI themes - default for Xiaomi/generic
                if (miuiThemes.size >= 10) fragment.addSection(miuiThemes, 0, adapter)
            }
        }
    }
}
