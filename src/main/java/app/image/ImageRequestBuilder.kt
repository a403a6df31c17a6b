package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import coil.request.ImageRequest

/**
 * Builds a Coil image request in the forms the adapters use: data or url, target or into,
 * placeholder and error images, a decode size, hardware bitmaps and a listener.
 */
class ImageRequestBuilder(context: Context) {
    private val builder = ImageRequest.Builder(context)

    var data: Any? = null
    var url: String?
        get() = data as? String
        set(value) { data = value }
    var allowHardware: Boolean = true
    var listener: ImageRequest.Listener? = null

    fun data(value: Any?) { data = value }

    fun target(imageView: ImageView) { builder.target(imageView) }

    fun into(imageView: ImageView) = target(imageView)

    fun placeholder(drawableRes: Int) { builder.placeholder(drawableRes) }

    fun placeholderDrawable(drawable: Drawable?) { builder.placeholder(drawable) }

    fun error(drawableRes: Int) { builder.error(drawableRes) }

    fun errorDrawable(drawable: Drawable?) { builder.error(drawable) }

    fun crossfade(enable: Boolean) { builder.crossfade(enable) }

    fun lifecycle(lifecycle: Lifecycle) { builder.lifecycle(lifecycle) }

    fun size(width: Int, height: Int) { builder.size(width, height) }

    fun resize(width: Int, height: Int) = size(width, height)

    fun listener(value: ImageRequest.Listener?) { listener = value }

    // Fades the image in.
    fun applyDefaults() { builder.crossfade(true) }

    fun build(): ImageRequest = builder.data(data).allowHardware(allowHardware).listener(listener).build()
}
