package io.bidmachine

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * The app's image-load listener; [kind] selects the handling. 20: the store badge of a theme
 * screen ([target], its view) is shown once its picture is in and removed when it cannot load.
 */
class t0_2(val target: Any?, val kind: Int) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (kind == 20) (target as View).visibility = View.VISIBLE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (kind == 20) (target as View).visibility = View.GONE
    }
}
