/*
 * Logs an AmbientSession, then saves the loaded metadata with one more use and the current time.
 */
package app.mediacache

import java.io.File
import java.util.Date

suspend fun MediaFileMetadataManager.refreshMetadata(file: File) {
    logger.log("MediaFileMetadataManager", AmbientSession(file, 1))

    loadMetadata(file)?.let { save(it.copy(usageFrequency = it.usageFrequency + 1L, lastUsedTime = Date())) }
}
