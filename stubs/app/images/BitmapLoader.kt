// Stand-in for an image library's bitmap load callback as the app's dispatcher names it: a loaded
// bitmap is handed to the loader's listener.
package app.images

import android.graphics.Bitmap

class BitmapLoader(private val onLoaded: (Bitmap) -> Unit) {
    companion object {
        @JvmStatic
        fun onBitmapLoaded(loader: BitmapLoader, bitmap: Bitmap) = loader.onLoaded(bitmap)
    }
}
