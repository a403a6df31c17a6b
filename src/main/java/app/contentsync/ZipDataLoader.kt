/*
 * Downloads a password-protected zip from the given URL into a cache temp file, extracts its
 * entries through a staging directory into filesDir, and records the result in preferences before
 * invoking the callback on the main thread. The load method runs downloadAndExtract and sends each
 * failure to one of three handlers, which may retry against a mirror with a new loader or write
 * bundled fallback themes. The shared ThemeFiles.status counter caps mirror retries across all
 * loaders, and ThemeFiles.ready is the flag that triggers the post-update reload.
 */
package app.contentsync

import android.content.Context
import android.util.Log
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.main.MirrorSelector
import io.bidmachine.y0_2
import app.ads.AdCloseAction
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipDataLoader(
    private val context: Context,
    private val url: String,
    private val allowRetry: Boolean,
    private val callback: () -> Any?,
    private val forceRefresh: Boolean
) {
    /**
     * Size reported by the server before the body is read; it is stored under "datasizenow".
     */
    private var contentLength = 0L
    /**
     * Counts entries that were rejected, failed JSON validation or failed to move; any nonzero
     * value blocks the "base_downloaded" mark.
     */
    private var skipped = 0

    // Set once the whole update has run through
    private var finished = false

    /**
     * The handlers receive the temp file, so it is deleted in finally only after they and any
     * fallback they start have returned.
     */
    suspend fun load() {
        val tempFile = File.createTempFile("temp", ".zip", context.cacheDir)

        try {
            downloadAndExtract(tempFile)
        } catch (e: UnknownHostException) {
            handleHostError(e, tempFile)
        } catch (e: ZipException) {
            handleZipError(e, tempFile)
        } catch (e: Exception) {
            handleError(e, tempFile)
        } finally {
            if (tempFile.delete()) {
                Log.d("contentsSizeNow", "delete tempFile SUCCESSES")
            }
        }
    }

    private suspend fun downloadAndExtract(tempFile: File) {
        // The connection is wrapped for Firebase Performance monitoring; the timeouts are 10 s to
        // connect and 30 s per read.
        val urlConnection = (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection).apply {
            connectTimeout = 10_000
            readTimeout = 30_000
        }
        contentLength = urlConnection.contentLength.toLong()

        urlConnection.getInputStream().use { input ->
            FileOutputStream(tempFile).use { output ->
                input.copyTo(output)
            }
        }

        // Opening and reading headers can throw ZipException, which load sends to handleZipError.
        val zipFile = ZipFile(tempFile, "ZIP_PASSWORD".toCharArray())
        val headers = zipFile.fileHeaders

        // Extract through a staging directory
        val staging = File(context.filesDir, "data_staging")
        // Leftovers from an earlier interrupted run are cleared so stale files are never moved
        // into place.
        staging.deleteRecursively()
        staging.mkdirs()

        try {
            for (i in headers.indices) {
                val outFile = File(context.filesDir, headers[i].fileName)
                val outFileDirName = outFile.parentFile

                Log.d("contentsSizeNow","File Zip: ${headers[i].fileName}")

                // Canonical-path check before extraction: an entry such as "../shared_prefs/x.xml"
                // resolves outside filesDir and is skipped without being written.
                if (!isWithinDirectory(context.filesDir, outFile)) {
                    Log.d("jsonSaved", "Entry outside target directory, skipped: ${headers[i].fileName}")
                    skipped++
                    continue
                }

                // Directory entries and names from getOtherThemeFiles are passed over silently and
                // do not increase skipped.
                if (!headers[i].isDirectory && headers[i].fileName !in ThemeFiles.getOtherThemeFiles()) {
                    // Extract to staging first
                    zipFile.extractFile(headers[i], staging.absolutePath)
                    val extracted = File(staging, headers[i].fileName)

                    // Validate JSON before moving it into place
                    if (headers[i].fileName.endsWith(".json") && !ThemeFiles.isValidJsonFile(extracted)) {
                        Log.d("jsonSaved", "Invalid JSON in zip, skipped: ${headers[i].fileName}")
                        extracted.delete()
                        skipped++
                        continue
                    }

                    // Move into filesDir
                    if (outFileDirName != null) {
                        if (!outFileDirName.exists()) {
                            outFileDirName.mkdirs()
                        }
                    }
                    // A failed move leaves the previous file in filesDir untouched.
                    if (!ThemeFiles.moveFile(extracted, outFile)) {
                        Log.d("jsonSaved", "Move failed, skipped: ${headers[i].fileName}")
                        skipped++
                        continue
                    }

                    if (outFileDirName != null && outFileDirName.exists()) {
                        // For an entry such as "themes_upd.json", fetchResource gets "themes.json"
                        // and the original name, since every "_upd" is removed, and the ready flag
                        // is raised.
                        if (headers[i].fileName.contains("_upd")) {
                            ThemeFiles.fetchResource(context, headers[i].fileName.replace("_upd",""), headers[i].fileName)
                            ThemeFiles.ready = true

                            Log.d("jsonSaved","Saved: ${headers[i].fileName} - ${outFile.absolutePath}")
                        }
                    }
                }
            }
        } finally {
            // Clean up staging regardless of success/error
            staging.deleteRecursively()
        }

        // When y0_2.i() returns null, no state is written at all.
        val prefs = y0_2.i()

        // Save all state in a single edit
        prefs?.edit()?.apply {
            putBoolean("achyldy", true)
            putLong("datasizenow", contentLength)
            putLong("lastCheckTimeMillis", System.currentTimeMillis())
            // Mirror loaders are built with allowRetry false, so only the primary load with zero
            // skipped entries can set "base_downloaded" and "data_source".
            if (allowRetry && skipped == 0) {
                putBoolean("base_downloaded", true)
                val dataSource = if (MirrorSelector.isRussianHost(url)) "ru" else "main"
                putString("data_source", dataSource)
                ThemeFiles.ready = true
            }
            apply()
        }

        // Either an "_upd" entry or a full success raises the flag; it is cleared first so the
        // n0_2 calls and preloadData run once per raise.
        if (ThemeFiles.getIsReady()) {
            ThemeFiles.ready = false
            n0_2.H()
            n0_2.G()
            n0_2.I()

            ThemeCache.preloadData(context)
            Log.d("contentsSizeNow","All data update!")
        }

        // The callback runs only when extraction and the preference write finished without an
        // exception.
        withContext(Dispatchers.Main) {
            callback.invoke()
        }
        finished = true
        Log.d("contentsSizeNow","Try Block finish!")
    }

    private fun isWithinDirectory(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        // Appending the separator keeps a sibling such as "files2" from matching the base "files",
        // and rejects the base directory itself.
        return targetPath.startsWith(basePath + File.separator)
    }

    private suspend fun handleHostError(e: UnknownHostException, tempFile: File) {
        e.printStackTrace()
        // A true result from tryMirrorFallback means the failure is handled there and nothing
        // below runs.
        if (ThemeFiles.tryMirrorFallback(context, url, allowRetry, callback, forceRefresh, tempFile)) return
        if (finished || !allowRetry) {
            Log.d("contentsSizeNow", "UnknownHostException: ${e.message}")
            return
        }
        val prefs = y0_2.i()
        val regionCodeRu = MirrorSelector.isRussianRegion(prefs)
        Log.d("test_ru_datas", "catch -> regionCodeRu: $regionCodeRu")
        // Null here means no preferences were available; only an explicit false triggers the
        // bundled fallback below.
        val dataLoaded = prefs?.getBoolean("achyldy", false)
        val mirrorUrl = if (regionCodeRu) {
            "https://content-ru.example/app_data/bulyokberdaanyk/v2/ru_data.zip"
        } else {
            "https://content-main.example/app_data/bulyokberdaanyk/v2/data.zip"
        }
        Log.d("test_ru_datas", "catch -> regionCodeRu: $mirrorUrl")
        // status is shared through ThemeFiles, so starting at 0 at most four mirror loads run in
        // total, each raising it by one.
        if (ThemeFiles.status < 4) {
            ThemeFiles.status++
            ThemeFiles.ready = true
            withContext(Dispatchers.IO) {
                // The nested loader has allowRetry false, so its own failures only log and cannot
                // start further mirror loads.
                ZipDataLoader(context, mirrorUrl, false, AdCloseAction(19), false).load()
            }
            return
        }
        if (dataLoaded == false) {
            // After the mirror attempts are used up and nothing was ever loaded, themes come from
            // the gzip resource, or from "{}" when it cannot be read.
            val fallbackJson = ThemeFiles.readGzipRaw(context.resources)
            ThemeFiles.writeThemesFromJson(context, fallbackJson ?: "{}")
            return
        }

        Log.e("NetworkError", "Не удалось разрешить имя хоста: ${e.message}")
    }

    private suspend fun handleZipError(e: ZipException, tempFile: File) {
        e.printStackTrace()
        // Unlike the other handlers, a zip failure never starts a mirror load with a new loader.
        if (ThemeFiles.tryMirrorFallback(context, url, allowRetry, callback, forceRefresh, tempFile)) return
        if (finished || !allowRetry) {
            Log.d("contentsSizeNow", "ZipException: ${e.message} and $finished")
            return
        }

        val dataLoaded = y0_2.i()?.getBoolean("achyldy", false)
        // Bundled themes are written only when no earlier load succeeded; the error is logged
        // either way.
        if (dataLoaded == false) {
            val fallbackJson = ThemeFiles.readGzipRaw(context.resources)
            ThemeFiles.writeThemesFromJson(context, fallbackJson ?: "{}")
        }

        Log.d("jsonSaved", "error: ${e.message}")
    }

    private suspend fun handleError(e: Exception, tempFile: File) {
        e.printStackTrace()
        // Same order as handleHostError, with a different mirror pair and without raising the
        // ready flag before the retry.
        if (ThemeFiles.tryMirrorFallback(context, url, allowRetry, callback, forceRefresh, tempFile)) return
        if (finished || !allowRetry) {
            Log.d("contentsSizeNow", "Exception: ${e.message}")
            return
        }

        val prefs = y0_2.i()
        val regionCodeRu = MirrorSelector.isRussianRegion(prefs)
        val dataLoaded = prefs?.getBoolean("achyldy", false)

        if (ThemeFiles.status < 4) {
            ThemeFiles.status++
            val mirrorUrl = if (regionCodeRu) {
                "https://raw.githubusercontent.com/sample-owner/sample-repo/master/folder/ru_data.zip"
            } else {
                "https://raw.githubusercontent.com/sample-owner/sample-repo/master/folder/data.zip"
            }
            withContext(Dispatchers.IO) {
                ZipDataLoader(context, mirrorUrl, false, AdCloseAction(19), false).load()
            }
            return
        }

        if (dataLoaded == false) {
            val fallbackJson = ThemeFiles.readGzipRaw(context.resources)
            ThemeFiles.writeThemesFromJson(context, fallbackJson ?: "{}")
            return
        }

        Log.d("jsonSaved", "error: ${e.message}")
    }
}
