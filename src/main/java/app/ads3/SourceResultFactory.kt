/*
 * Builds a MovieDecoder over the fetched result's source and the request options for every kind
 * value; the image loader argument is not used.
 */
package app.ads3

import app.fetch.FetchResult
import app.image.RequestOptions
import app.loader.ImageLoader2
import app.media.MediaDecoder
import app.media.MediaDecoderFactory
import app.media.MovieDecoder

class SourceResultFactory(val kind: Int): MediaDecoderFactory {
    override fun create(
        result: FetchResult,
        options: RequestOptions,
        imageLoader: ImageLoader2,
    ): MediaDecoder =
        when (kind) {
            0 -> MovieDecoder(result.source, options)
            1 -> MovieDecoder(result.source, options)
            else -> MovieDecoder(result.source, options)
        }
}
