// Stand-in for an ad SDK's image load listener: image ready, reset and finished.
package input

import android.graphics.Bitmap
import image.ImageRequest

interface TouchListener {
    fun onImageReady(url: ImageRequest?, bitmap: Bitmap?)

    fun onReset()

    fun onFinished()
}
