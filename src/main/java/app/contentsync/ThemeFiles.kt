/*
 * Shared file helpers for theme data. writeThemesFromJson splits one combined JSON payload into
 * per-category files, choosing which to keep by NewDesign.manufacturer when the onlyMyDevice pref
 * is set. Every write goes through saveIfNotEmpty, then saveJsonFile, which checks the text with
 * isValidJson and then commits it with moveFile. tryMirrorFallback restarts a failed zip download
 * from a fixed mirror archive. readGzipRaw unpacks a bundled raw resource, and readJsonValue and
 * writeJsonValue convert between JSON streams and plain Kotlin collections.
 */
package app.contentsync

import android.content.Context
import android.content.res.Resources
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.util.Log
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import app.main.MirrorSelector
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ThemeFiles {
    /**
     * status and ready are public mutable state on the singleton; none of the code here writes
     * them, and getIsReady only reads ready.
     */
    var status: Int = 0
    var ready: Boolean = false

    fun getIsReady(): Boolean {
        return ready
    }

    /**
     * Runs ThemeFileMerger as a suspend block on the IO dispatcher and returns whatever value it
     * produces.
     */
    suspend fun fetchResource(context: Context, url: String, fileName: String): Any? {
        @Suppress("UNCHECKED_CAST")
        return withContext(Dispatchers.IO, ThemeFileMerger(context, url, fileName, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * Returns false, doing nothing, when this is already a retry, when the failed URL is on the
     * Russian host, or when refreshRuMirror returns false. Otherwise it deletes the partial file,
     * loads the matching mirror archive (base or update, chosen by isBase) with the same callback,
     * and returns true once that load finishes, whatever its result.
     */
    suspend fun tryMirrorFallback(
        context: Context,
        failedUrl: String,
        isBase: Boolean,
        callback: () -> Any?,
        isRetry: Boolean,
        file: File
    ): Boolean {
        if (isRetry) return false

        if (MirrorSelector.isRussianHost(failedUrl)) return false

        val ruUrl = if (isBase) {
            "https://mirror-host.example/app_data/arthive_data/ru_data.zip"
        } else {
            "https://mirror-host.example/app_data/arthive_data/ru_data_upd.zip"
        }

        // недоступен Основной сайт — пробуем Резервный
        val prefs = NewDesign.prefs

        if (!MirrorSelector.refreshRuMirror(prefs)){
            return false
        }

        Log.d(
            "DataMirror",
            "Основной сайт недоступен: $failedUrl — пробуем $ruUrl"
        )

        val tempFile = file
        // The partial download is removed before the mirror load writes its own file.
        tempFile.delete()

        withContext(Dispatchers.IO){
            // Unlike the other ZipDataLoader calls, this one passes true as the last argument.
            ZipDataLoader(context, ruUrl, isBase, callback, true).load()
       }

        return true
    }


    /**
     * Names whose files do not exist are skipped, and a failed delete is ignored.
     */
    fun deleteFiles(context: Context, fileNames: List<String>) {
        for (fileName in fileNames) {
            val file = File(context.filesDir, fileName)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /** Whether [text] is a JSON object, so that JSONObject(text) does not throw. */
    fun isValid(text: String): Boolean {
        // A top-level array such as [1] makes JSONObject throw, so it returns false here;
        // isValidJson accepts arrays.
        return try {
            JSONObject(text)
            true
        } catch (e: JSONException) {
            false
        }
    }

    fun isValidJsonFile(file: File): Boolean {
        return try {
            // A missing or zero-length file is rejected before any reader is opened.
            if (!file.exists() || file.length() == 0L) return false
            file.bufferedReader(Charsets.UTF_8).use { reader ->
                val jsonReader = JsonReader(reader)
                // skipValue consumes the entire first value. The file passes only if nothing
                // follows it; trailing content either fails the peek check or throws into the
                // catch below.
                jsonReader.skipValue()
                jsonReader.peek() == JsonToken.END_DOCUMENT
            }
        } catch (e: Exception) {
            false
        }
    }

    fun saveJsonFile(context: Context, fileName: String, content: String) {
        // Invalid text is dropped silently, and any existing file of that name is left as it was.
        if (!isValidJson(content)) return

        // Content goes to a .tmp file first and is synced to storage before the move, so the
        // target file is either the previous version or the complete new one.
        val tempFile = File(context.filesDir, "$fileName.tmp")
        try {
            tempFile.outputStream().use { fos ->
                fos.write(content.toByteArray(Charsets.UTF_8))
                fos.fd.sync()
            }
            val finalFile = File(context.filesDir, fileName)
            // If the move fails, the temp file is removed and the old target stays in place.
            if (!moveFile(tempFile, finalFile)) {
                tempFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            tempFile.delete()
        }
    }

    fun moveFile(src: File, dest: File): Boolean {
        // A rename is tried first; on failure the file is copied with overwrite and the source
        // deleted. A copy error returns false and leaves the source in place.
        if (src.renameTo(dest)) {
            return true
        }
        return try {
            src.copyTo(dest, overwrite = true)
            src.delete()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * With onlyMyDevice on, returns the files not meant for this device; for example, samsung
     * gives the mi and op theme files plus op_fonts.json. With the pref off or prefs null, it
     * returns a one-element list holding an empty string.
     */
    fun getOtherThemeFiles(): List<String> {
        val prefs = NewDesign.prefs
        if (prefs?.getBoolean("onlyMyDevice", false) == true) {
            return when (NewDesign.manufacturer) {
                "samsung" -> listOf("mi_themes.json", "op_themes.json", "op_fonts.json")
                "xiaomi", "redmi" -> listOf("sam_themes.json", "op_themes.json", "op_fonts.json")
                "realme", "oppo" -> listOf("sam_themes.json", "mi_themes.json")
                else -> listOf("op_fonts.json")
            }
        }
        return listOf("")
    }

    fun writeThemesFromJson(context: Context, jsonStr: String) {
        val obj = JSONObject(jsonStr)
        var str: String

        // Banners are written only when the key is present, and they go through saveJsonFile, so
        // invalid JSON is skipped.
        if (obj.has("mi_banners")) {
            val jsonArrayBanner = obj.getJSONArray("mi_banners")
            str = jsonArrayBanner.toString()
            saveJsonFile(context, "banner_themes.json", str)
        }

        val prefs = NewDesign.prefs

        // Only the matching manufacturer's array is saved, and the other two theme files are
        // deleted. Other manufacturers save and delete nothing here. A missing key makes
        // getJSONArray throw out of this method, after any banner file has already been written.
        if (prefs?.getBoolean("onlyMyDevice", false) == true) {
            when (NewDesign.manufacturer) {
                "xiaomi", "redmi" -> {
                    str = obj.getJSONArray("mi_themes").toString()
                    saveIfNotEmpty(context, str, "mi_themes.json")
                    deleteFiles(context, listOf("sam_themes.json", "op_themes.json"))
                }
                "samsung" -> {
                    str = obj.getJSONArray("gthemes").toString()
                    saveIfNotEmpty(context, str, "sam_themes.json")
                    deleteFiles(context, listOf("mi_themes.json", "op_themes.json"))
                }
                "realme", "oppo" -> {
                    str = obj.getJSONArray("op_themes").toString()
                    saveIfNotEmpty(context, str, "op_themes.json")
                    deleteFiles(context, listOf("sam_themes.json", "mi_themes.json"))
                }
            }
        } else {
            // With onlyMyDevice off, all three arrays are required; note that the gthemes key is
            // stored as sam_themes.json.
            str = obj.getJSONArray("mi_themes").toString()
            saveIfNotEmpty(context, str, "mi_themes.json")
            str = obj.getJSONArray("op_themes").toString()
            saveIfNotEmpty(context, str, "op_themes.json")
            str = obj.getJSONArray("gthemes").toString()
            saveIfNotEmpty(context, str, "sam_themes.json")
        }

        // isNull is true for both a missing key and an explicit null, so these four sections are
        // optional; a value that is not an array still throws.
        if (!obj.isNull("walls")) {
            str = obj.getJSONArray("walls").toString()
            saveJsonFile(context, "gen_walls.json", str)
        }
        if (!obj.isNull("lite_themes")) {
            str = obj.getJSONArray("lite_themes").toString()
            saveJsonFile(context, "lite_themes.json", str)
        }
        if (!obj.isNull("cards_today")) {
            str = obj.getJSONArray("cards_today").toString()
            saveJsonFile(context, "card_today.json", str)
        }
        if (!obj.isNull("mi_recomend")) {
            str = obj.getJSONArray("mi_recomend").toString()
            saveJsonFile(context, "my_recom.json", str)
        }
    }

    fun saveIfNotEmpty(context: Context, content: String, fileName: String) {
        // An empty JSONArray serializes as [], which passes this check and is saved.
        if (content.isNotEmpty()) {
            saveJsonFile(context, fileName, content)
        }
    }

    fun readGzipRaw(resources: Resources): String? {
        // Always reads the single bundled resource gen_walls_2.
        val resId = R.raw.gen_walls_2

        // 1) Загружаем raw-файл в byte[]
        val compressedBytes = try {
            resources.openRawResource(resId).use { input ->
                val out = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                // Copies the compressed bytes 1024 at a time until read returns -1.
                while (true) {
                    val n = input.read(buf)
                    if (n == -1) break
                    out.write(buf, 0, n)
                }
                out.toByteArray()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // On a read error, the trace is printed and the method returns null without trying to
            // decompress.
            return null
        }

        // 2) Распаковываем GZIP из byte[]
        return try {
            GZIPInputStream(ByteArrayInputStream(compressedBytes)).use { gzipStream ->
            val outBytes = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int
            // Inflates until read yields no more bytes; the result is decoded as UTF-8.
            while (gzipStream.read(buffer).also { len = it } > 0) {
                outBytes.write(buffer, 0, len)
            }
            Log.d("backupUrlTryCount", "local Gzip run")
            (outBytes.toString("UTF-8"))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Corrupt or non-GZIP data ends up here as an IOException and yields null.
            null
        }
    }

    /**
     * Only text whose first character is { or [ is parsed, so leading whitespace is rejected, as
     * in " {}". Failures are logged, not thrown.
     */
    fun isValidJson(jsonText: String): Boolean {
        return try {
            // Проверяем на JSON Object или JSON Array
            when {
                jsonText.startsWith("{") -> JSONObject(jsonText)
                jsonText.startsWith("[") -> JSONArray(jsonText)
                else -> throw JSONException("Invalid JSON: neither object nor array")
            }
            true
        } catch (e: JSONException) {
            Log.d("error_json_check", e.message.toString())
            false
        }
    }

    // Функция для чтения произвольного JSON
    @Throws(IOException::class)
    fun readJsonValue(reader: JsonReader): Serializable? = when (reader.peek()) {
        // Recursive descent: arrays become ArrayList and objects become LinkedHashMap, which keeps
        // key order. Every number is read as a Double, so 3 comes back as 3.0.
        JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().apply {
            reader.beginArray()
            while (reader.hasNext()) add(readJsonValue(reader))
            reader.endArray()
        }
        JsonToken.BEGIN_OBJECT -> LinkedHashMap<String, Any?>().apply {
            reader.beginObject()
            while (reader.hasNext()) {
                this[reader.nextName()] = readJsonValue(reader)
            }
            reader.endObject()
        }
        JsonToken.STRING  -> reader.nextString()
        JsonToken.NUMBER  -> reader.nextDouble()
        JsonToken.BOOLEAN -> reader.nextBoolean()
        // The null token is consumed so the reader advances, and the value becomes null.
        JsonToken.NULL    -> reader.nextNull().let { null }
        else -> reader.skipValue().let { null } // защитный вариант
    }

    // Универсальная запись
    @Throws(IOException::class)
    fun writeJsonValue(writer: JsonWriter, value: Any?) {
        // Reverses readJsonValue: map keys are written with toString, and any other type is
        // written as its string form. A number read as 3.0 is written back as 3.0.
        when (value) {
            null -> writer.nullValue()
            is String  -> writer.value(value)
            is Number  -> writer.value(value)
            is Boolean -> writer.value(value)
            is Map<*, *> -> {
                writer.beginObject()
                value.forEach { (k, v) ->
                    writer.name(k.toString())
                    writeJsonValue(writer, v)
                }
                writer.endObject()
            }
            is List<*> -> {
                writer.beginArray()
                value.forEach { writeJsonValue(writer, it) }
                writer.endArray()
            }
            else -> {
                // запасной вариант: строковое представление
                writer.value(value.toString())
            }


        }
    }
}
