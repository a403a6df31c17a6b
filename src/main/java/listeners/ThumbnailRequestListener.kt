package listeners

import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.ThemeGridAdapter
import app.feed.adapters.ThemeGridViewHolder
import app.image.ImageRequestBuilder
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest

/**
 * Listener of the theme grid tiles: a downsized load that fails is tried once more at full size.
 */
class ThumbnailRequestListener(
    val url: String,
    val holder: RecyclerView.ViewHolder,
    val resized: Boolean,
    val adapter: ThemeGridAdapter,
) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (!resized) return
        val image = (holder as ThemeGridViewHolder).image
        val retry = ImageRequestBuilder(image.context)
        retry.data = url
        retry.target(image)
        Coil.imageLoader(image.context).enqueue(retry.build())
    }
}
