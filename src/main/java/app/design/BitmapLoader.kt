/*
 * Fetches an image URL through Coil's shared ImageLoader and returns it as a Bitmap, or null on
 * failure.
 */
package app.design

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlin.coroutines.cancellation.CancellationException
import coil.imageLoader
import coil.request.ImageRequest

class BitmapLoader(private val context: Context, private val imageUrl: String) {
    suspend fun load(): Bitmap? {
        return try {
            // Limits the size to 1024x1024 and disables hardware bitmaps, so software code can
            // read and draw the returned pixels.
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .size(1024, 1024)
                .allowHardware(false)
                .build()
            val imageLoader = context.imageLoader

            val result = imageLoader.execute(request)

            // Drawables that are not BitmapDrawable yield null.
            val drawable = result.drawable as? BitmapDrawable
            drawable?.bitmap
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; every other error becomes
            // null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            null
        }
    }
}
