/*
 * Resolves a file's MediaFileMetadata in three tiers while holding the manager's lock: the
 * in-memory cache, then the JSON file given by jsonFileFor, then a placeholder that is passed to
 * save. The cache is keyed by the bare file name, so same-named files in different directories
 * share one entry. A file that does not exist yields null.
 */
package app.mediacache

import java.io.File
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Uses the cached or stored metadata; otherwise builds it from the file itself and saves it.
suspend fun MediaFileMetadataManager.loadMetadata(file: File): MediaFileMetadata? {
    // This check runs before switching to the IO dispatcher, so a missing file never takes the
    // lock.
    if (!file.exists()) {
        return null
    }

    return withContext(Dispatchers.IO) {
        synchronized(lock) {
            cache[file.name] ?: run {
                val json = runCatching {
                    val jsonFile = MediaFileMetadataManager.jsonFileFor(file)
                    // A missing or empty JSON file, or any read or parse failure caught by
                    // runCatching, gives null and falls through to the placeholder.
                    if (!jsonFile.exists() || jsonFile.length() == 0L) return@runCatching null
                    MediaFileMetadataManager.fromJson(JSONObject(fa.j_2.F(jsonFile)))
                }.getOrNull()
                if (json != null) {
                    // getOrPut stores the parsed metadata, so the next call for this name returns
                    // at the cache step.
                    return@withContext cache.getOrPut(file.name) { json }
                } else {
                    // The placeholder has zero usage and zero durations, and uses the file's
                    // modification time for both dates.
                    return@withContext runCatching {
                        MediaFileMetadata(file,
                            "",
                            file.length(),
                            0,
                            0.toDuration(DurationUnit.MILLISECONDS),
                            0.toDuration(DurationUnit.MILLISECONDS),
                            Date(file.lastModified()),
                            Date(file.lastModified()))
                    }.getOrNull()
                        ?.also { save(it) }
                }
            }
        }
    }
}
