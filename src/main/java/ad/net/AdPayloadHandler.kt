package ad.net

import android.view.View
import app.content2.Blog
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.renbera.miuithemes.activities.YourTheme

/**
 * Load of a wallpaper preview in "your theme" ([attempt] counts the tries): once shown, the
 * progress ends; when it fails, another random wallpaper of [wallpapers] is tried, three times
 * at most.
 */
class AdPayloadHandler(
    val attempt: Int,
    val theme: YourTheme,
    val wallpapers: List<Blog>
) : ImageRequest.Listener {

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        theme.loadingBar?.visibility = View.GONE
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (theme.isFinishing || theme.isDestroyed) return
        if (attempt < 3) theme.showPreview(attempt + 1, wallpapers) else theme.loadingBar?.visibility = View.GONE
    }
}
