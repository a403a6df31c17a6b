// Stand-in for the single-format media3 extractor that the app's extractors factory makes. It
// recognises no format here: sniffing fails and reading ends at once.
package app.formats

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder

class FormatExtractor : Extractor {
    override fun sniff(input: ExtractorInput): Boolean = false

    override fun init(output: ExtractorOutput) {}

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int = Extractor.RESULT_END_OF_INPUT

    override fun seek(position: Long, timeUs: Long) {}

    override fun release() {}
}
