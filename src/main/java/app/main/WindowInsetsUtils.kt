package app.main

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.callbacks.CallbackRouter
import app.dispatch2.DispatchLambda
import kotlin.jvm.internal.Ref

object WindowInsetsUtils {

    /**
     * Truncates, e.g. 25 dp at density 1.5 gives 37 px.
     */
    @JvmName("intDpToPx")
    fun Int.dpToPx(context: Context): Int =
        (this * context.resources.displayMetrics.density).toInt()

    fun dpToPx(dp: Int, context: Context): Int = dp.dpToPx(context)

    /**
     * Passes the status-bar height to [callback]: through a window insets listener on
     * API 30+, otherwise read from the platform status_bar_height dimen (24 dp if missing).
     *
     * @param callback receives a Pair of the status-bar height in pixels and 0.
     */
    @Suppress("DEPRECATION")
    fun applyStatusBarInset(activity: AppCompatActivity, callback: (Any?) -> Any?) {
        // On API 30+ the callback is not run here; it depends on insets being dispatched to the
        // decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView,
                CallbackRouter(4, callback),
            )
        } else {
            // getIdentifier returns 0 when the dimen is absent.
            val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            val heightPx = if (resId > 0) activity.resources.getDimensionPixelSize(resId) else 24.dpToPx(activity)
            // On older APIs the callback runs synchronously before this method returns.
            callback(Pair(heightPx, 0))
        }
    }

    /**
     * Shortcut: applies the status-bar inset to the given Toolbar.
     */
    fun applyToolbarInset(activity: AppCompatActivity, toolbar: Toolbar) {
        val y = Ref.IntRef()
        applyStatusBarInset(activity, DispatchLambda(27, y, toolbar))
    }
}
