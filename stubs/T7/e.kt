package T7

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorInput

// Stands in for media3's WavHeaderReader.ChunkHeader (package-private in media3-extractor), as
// app.util.MiscUtils names it: a RIFF chunk's id (a_4) and size (b); b(input, scratch) peeks the
// 8-byte chunk header (big-endian id, little-endian unsigned size).
class e(@JvmField val a_4: Int, @JvmField val b: Long) {
    companion object {
        @JvmStatic
        fun b(input: ExtractorInput, scratch: ParsableByteArray): e {
            input.peekFully(scratch.data, 0, 8)
            scratch.setPosition(0)
            return e(scratch.readInt(), scratch.readLittleEndianUnsignedInt())
        }
    }
}
