package app.listeners

import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.palette.graphics.Palette
import app.feed.adapters.CardViewHolder
import app.feed.adapters.LabelViewHolder
import app.feed.adapters.ThemeViewHolder
import app.image.ImageRequestBuilder
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.jvm.internal.Ref

/**
 * Listener of the list thumbnails. Kind 15 (category cards): once the picture is in, the card
 * takes its colours from it. Kind 16 (tag previews): the divider takes the picture's dark muted
 * colour. Kind 14 (theme rows): a downsized load that fails is tried once more at full size.
 */
class NativeAdLoadListener(
    val url: String,
    val holder: RecyclerView.ViewHolder,
    val extra: Any?,
    val adapter: Any,
    val kind: Int,
) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (kind == 16) {
            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap ?: return
            val divider = (holder as LabelViewHolder).divider
            Palette.from(bitmap).generate { palette ->
                val color = palette?.getDarkMutedColor((extra as ColorDrawable).color) ?: return@generate
                divider.backgroundTintList = ColorStateList.valueOf(color)
            }
            return
        }
        if (kind != 15) return
        val drawable = result.drawable
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            CardViewHolder.applyPalette(holder as CardViewHolder, drawable.bitmap)
        }
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (kind != 14) return
        val downsized = extra as Ref.BooleanRef
        if (!downsized.element) return
        downsized.element = false
        val image = (holder as ThemeViewHolder).thumbnail
        val retry = ImageRequestBuilder(image.context)
        retry.data = url
        retry.target(image)
        Coil.imageLoader(image.context).enqueue(retry.build())
    }
}
