package runtime.bridge

import android.app.ActivityOptions
import android.content.Intent
import androidx.fragment.app.Fragment
import com.renbera.miuithemes.activities.MoreContent
import com.renbera.miuithemes.R

/**
 * Delayed end-of-list action of the tab fragments, used once the user chose to open more
 * content without being asked: kind 2 (phone themes tab) and kind 8 (wallpapers tab) open
 * MoreContent with "type" true or false, kind 6 (home tab) opens it with "cads_show".
 * Kind 12: the lite-theme viewer's scroll view, once laid out, starts at its top.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 12) { (target as androidx.core.widget.NestedScrollView).scrollTo(0, 0); return }
        val fragment = target as Fragment
        // The fragment may have left its activity during the delay.
        if (!fragment.isAdded) return
        val intent = Intent(fragment.requireContext(), MoreContent::class.java)
        when (kind) {
            2 -> intent.putExtra("type", true)
            8 -> intent.putExtra("type", false)
            else -> intent.putExtra("cads_show", true)
        }
        fragment.startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(fragment.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
        )
    }
}
