package callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.LiteThemeViewer

/**
 * Press feedback of the lite theme viewer's big-picture button: it and the lock-screen picture
 * ([icon]) pulse together. The touch is not consumed.
 */
class ImageTouchListener(
    val viewer: LiteThemeViewer,
    val button: ImageView,
    val icon: ImageView?
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_MOVE) return false
        val animation = AnimationUtils.loadAnimation(viewer, R.anim.fade_in)
        button.startAnimation(animation)
        icon?.startAnimation(animation)
        return false
    }
}
