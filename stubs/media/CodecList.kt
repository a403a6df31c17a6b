// Stand-in for ExoPlayer's media codec list access (MediaCodecUtil's codec list interface).
package media

import android.media.MediaCodecInfo

interface CodecList {
    fun getCodecCount(): Int
    fun getCodecInfoAt(index: Int): MediaCodecInfo
    fun secureDecodersExplicit(): Boolean
    fun isFeatureSupported(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun supportsCodec(mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}
