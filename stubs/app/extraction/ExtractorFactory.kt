// Stand-in for media3's ExtractorsFactory (androidx.media3.extractor), whose createExtractors the
// app's provider implements. The real interface cannot be implemented together with
// ChunkExtractor.Factory (their setSubtitleParserFactory defaults clash), so this carries only
// createExtractors.
package app.extraction

import androidx.media3.extractor.Extractor

interface ExtractorFactory {
    fun createExtractors(): Array<Extractor>
}
