/*
 * Writes the metadata as two-space-indented JSON via fa.j_2.I; runCatching silently drops any
 * failure.
 */
package app.mediacache

suspend fun MediaFileMetadataManager.writeMetadata(metadata: MediaFileMetadata) {
    runCatching {
        fa.j_2
            .I(MediaFileMetadataManager.jsonFileFor(metadata.file),
            metadata.toJSONObject()
                .toString(2))
    }
}
