/*
 * Watches a RecyclerView's scroll state and acts the first time the list can no longer scroll
 * down. Depending on NewDesign.autoOpenMore, it either shows a bottom dialog or posts a delayed
 * runnable on the fragment's handler. The hit counter and shown flag are Ref holders owned by the
 * fragment, so their values persist across callbacks. Scrolling away from the end resets the
 * counter and, if the flag is set, clears every pending callback and message on that handler.
 */
package settings

import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.animation.ConfirmDialog
import app.content.ClickHandler2
import app.phonelist.DialogDismissListener
import com.renbera.miuithemes.NewDesign
import kotlin.jvm.internal.Ref
import runtime.bridge.DispatchRunnable
import com.renbera.miuithemes.R

class BottomScrollListener(
    val bottomHits: Ref.IntRef,
    val fragment: WallsFragment,
    val shownFlag: Ref.BooleanRef
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val handler = fragment.handler
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollVertically(1) is false when no further downward scroll is possible.
        val atBottom = !recyclerView.canScrollVertically(1)

        if (atBottom) {
            // The count rises on each state change while the list stays at the end, so only a
            // scroll away from the end lets the action fire again.
            bottomHits.element++
            // React only to the first time the end of the list is reached
            if (bottomHits.element == 1) {
                if (NewDesign.autoOpenMore) {
                    val dialog = ConfirmDialog(fragment.requireContext())
                    val view = fragment.layoutInflater.inflate(2131558460, null)
                    val btnYes = view.findViewById<Button>(2131362876)

                    val chkDo = view.findViewById<CheckBox>(2131362027)
                    dialog.setContentView(view)
                    // The sheet is kept to this height.
                    dialog.behavior.maxHeight = fragment.resources.getDimensionPixelSize(R.dimen.message_height)

                    btnYes.setOnClickListener(ClickHandler2(chkDo, fragment, dialog, 6))
                    view.findViewById<ImageButton>(2131362040).setOnClickListener(
                        DialogDismissListener(
                            dialog,
                            2
                        )
                    )
                    // Prevents a second show() on a dialog that is already visible.
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    // This pending runnable is what removeCallbacksAndMessages cancels if the user
                    // scrolls away within 400 ms.
                    handler.postDelayed(
                        DispatchRunnable(fragment, 8),
                        400L
                    )
                }

                // Set in both branches so the next scroll away from the end clears the handler.
                shownFlag.element = true
            }
        } else {
            bottomHits.element = 0
            if (shownFlag.element) {
                // This also drops anything else posted to the fragment's handler, not just this
                // listener's runnable.
                handler.removeCallbacksAndMessages(null)
                shownFlag.element = false
            }
        }
    }
}
