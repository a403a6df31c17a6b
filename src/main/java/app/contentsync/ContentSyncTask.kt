/*
 * Runs one content sync pass inside a coroutine, as a fixed sequence of steps. It first makes sure
 * the banner config exists, then resolves the base and update archive URLs through MirrorSelector
 * from the shared NewDesign.prefs. It then chooses a base download, an update download, both or
 * neither from two pref flags and the DataSourceSwitchTask result. It finally enqueues the
 * categories request. Each loader is awaited on Dispatchers.IO before the next step starts, so the
 * steps never overlap, but the final HTTP call is asynchronous.
 */
package app.contentsync

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renbera.miuithemes.NewDesign
import okhttp3.Request
import app.ads.AdCloseAction
import app.ads.core.UniqueCategoriesCallback
import app.main.HttpClientHolder
import app.main.MirrorSelector
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the activity used as Context for every loader, plus two callbacks. onReady is either
 * called directly or handed to BannerThemesLoader; onFailed is either handed to ZipUpdateAction or
 * called directly after a base download.
 */
class ContentSyncTask(
    private val activity: AppCompatActivity,
    private val onReady:  () -> Unit,
    private val onFailed: () -> Unit
) {

    suspend fun run() {
        // 1. Загрузка конфигурации для Bar-файлов
        if (File(activity.filesDir, "banner_themes.json").exists()) {
            Log.d("contentsSizeNow", "File banner_themes Bar")
            // When the banner file is already on disk, onReady runs at once on the caller's
            // dispatcher, and the rest of the sync still continues below.
            onReady()
        } else {
            withContext(Dispatchers.IO) {
                BannerThemesLoader(activity, onReady).run()
            }
        }

        // 2. Подготовка к скачиванию первичных данных
        MirrorSelector.checkAndResetRuMirror(NewDesign.prefs)

        val ruUrl = "https://mirror-host.example/app_data/arthive_data/ru_data.zip"
        // The resolved base URL is compared with the update URL below, and whether the two are
        // equal decides which loader runs.
        val firstUrl = MirrorSelector.getMirrorHost(NewDesign.prefs, "url_contents", "https://appcontents.example/", ruUrl)

        val ruUpdateUrl = "https://mirror-host.example/app_data/arthive_data/ru_data_upd.zip"
        val secondUrl = MirrorSelector.getMirrorHost(NewDesign.prefs, "update_url_contents", "https://upddata.example/", ruUpdateUrl)

        // If prefs is null, both flags read as false, which sends control into the
        // initial-download branch.
        val baseDownloaded = NewDesign.prefs?.getBoolean("base_downloaded", false) ?: false
        val checkUpdateData = NewDesign.prefs?.getBoolean("check_update_data", false) ?: false

        // DataSourceSwitchTask is only consulted once a base exists. The cast lets withContext run
        // it as its suspend block. A true result sends control to the full re-download branch even
        // though base_downloaded is set.
        val dataChanged = if (baseDownloaded) {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, DataSourceSwitchTask(activity, firstUrl, null) as suspend CoroutineScope.() -> Boolean)
        } else { false }

        Log.d("contentsSizeNow", "Base $baseDownloaded, sourceChanged $dataChanged, Link similar ${firstUrl == secondUrl}")

        // 3. Логика загрузки на основе флагов
        if (baseDownloaded && !dataChanged) {
            // Основные данные уже есть, проверяем только обновления
            if (checkUpdateData) {
                // Example: base present, source unchanged, check_update_data true: different URLs
                // load the update archive from secondUrl with code 1, and equal URLs load it from
                // firstUrl with code 2. With check_update_data false, this branch downloads
                // nothing.
                if (secondUrl != firstUrl) {
                    withContext(Dispatchers.IO) {
                        ZipDataLoader(
                            activity,
                            secondUrl,
                            false,
                            ZipUpdateAction(secondUrl, onFailed, 1),
                            false
                        ).load()
                    }
                } else {
                    // Если зеркала одинаковые, качаем апдейты сразу
                    withContext(Dispatchers.IO) {
                        ZipDataLoader(
                            activity,
                            firstUrl,
                            false,
                            ZipUpdateAction(firstUrl, onFailed, 2),
                            false
                        ).load()
                    }
                }
            }
        } else {
            // Первичная загрузка данных
            Log.d("contentsSizeNow", "Base not downloaded")
            withContext(Dispatchers.IO) {
                // The base archive is loaded with true as its third argument, which the update
                // loads set to false, and with an AdCloseAction instead of a ZipUpdateAction.
                ZipDataLoader(activity, firstUrl, true, AdCloseAction(19), false).load()
            }

            // onFailed is called directly only when update checking is off and both URLs match; in
            // every other case the update archive is loaded from secondUrl with code 0.
            if (!checkUpdateData && secondUrl == firstUrl) {
                onFailed() // Если обновлений нет и зеркала совпадают
            } else {
                // Качаем обновления
                withContext(Dispatchers.IO) {
                    ZipDataLoader(
                        activity,
                        secondUrl,
                        false,
                        ZipUpdateAction(secondUrl, onFailed, 0),
                        false
                    ).load()
                }
            }
        }

        // 4. Финальный запрос списка категорий на сервере
        Log.d("uniqueCategoriesGet", "update!")
        NewDesign.prefs?.let { prefs ->
            val region = prefs.getString("userRegion", "") ?: ""
            val baseUrl = prefs.getString("jsonGenerateUrl", "") ?: ""
            val sim = prefs.getString("simCardCode", "")

            if (baseUrl.startsWith("https://")) {
                // The host is swapped only when isRussianRegion returns true; otherwise the stored
                // URL is used unchanged.
                val targetUrl = if (MirrorSelector.isRussianRegion(prefs)) {
                    baseUrl.replace("main-host.example", "mirror-host.example")
                } else {
                    baseUrl
                }

                val lang = Locale.getDefault().language
                val fullUrl = targetUrl +
                        "?token=" + "YOUR_API_TOKEN" +
                        "&lang=" + lang +
                        "&manufacturer=" + NewDesign.manufacturer +
                        "&region=" + region +
                        "&sim=" + sim

                // Токен в лог не попадает
                Log.d("uniqueCategoriesGet", "reqUrl = $targetUrl")

                val client = HttpClientHolder.getClient()
                val requestBuilder = Request.Builder()
                requestBuilder.url(fullUrl)
                val req = requestBuilder.build()

                // enqueue returns immediately, so run() can finish before the response arrives.
                // UniqueCategoriesCallback receives prefs to handle the reply, and the Firebase
                // wrapper adds network tracing around the call.
                FirebasePerfOkHttpClient.enqueue(client.newCall(req), UniqueCategoriesCallback(prefs))
            }
        }
    }
}
