/*
 * Compares the remote update archive's size with a previously stored size and, only when they
 * differ, loads the update archive through ZipDataLoader on the IO dispatcher, which then invokes
 * the callback. Both the size-check address and the download address are chosen by MirrorSelector
 * from the shared preferences.
 */
package app.contentsync

import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import com.renbera.miuithemes.NewDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.main.MirrorSelector

class UpdateCheckTask(
    private val previousSize: Long,
    private val activity: AppCompatActivity,
    private val callback: (Unit) -> Unit
) {
    suspend fun run() {

        val updateUrl = if (MirrorSelector.isRussianRegion(NewDesign.prefs))
            "https://mirror-host.example/app_data/arthive_data/ru_data_upd.zip"
        else
            "https://upddata.content-host.example/"
        val contentLength = ContentLengthFetcher(updateUrl).fetch()
        // A failed HEAD request yields 0, so a stored size of 0 also counts as a match and nothing
        // is loaded.
        if (previousSize == contentLength) {
            Log.d("update_data", "Размеры совпадают: $contentLength и $previousSize")
            return
        }

        Log.d(
            "update_data",
            "Размеры не совпадают! -- Размер zip: $contentLength и $previousSize"
        )

        val baseUrl2 = MirrorSelector.getMirrorHost(
            NewDesign.prefs, "url_contents",
            "https://appcontents.content-host.example/",
            "https://mirror-host.example/app_data/arthive_data/ru_data.zip"
        )

        val updUrl2 = MirrorSelector.getMirrorHost(
            NewDesign.prefs, "update_url_contents",
            "https://upddata.content-host.example/",
            "https://mirror-host.example/app_data/arthive_data/ru_data_upd.zip"
        )

        // The result always equals updUrl2, because when the two match baseUrl2 is the same
        // string.
        val url2 = if (baseUrl2 == updUrl2) baseUrl2 else updUrl2
        val innerCallback: (Unit) -> Unit = { callback(it) }
        withContext(Dispatchers.IO) {
            ZipDataLoader(activity, url2, false, { innerCallback(Unit) }, false).load()
        }
    }
}
