/*
 * Watches a list's scroll state and reacts once each time the user reaches its bottom edge. The
 * first state change that finds no more downward scrolling either opens a bottom sheet built from
 * the add_to_mywpapps_popup layout, when NewDesign.autoOpenMore is set, or posts a delayed
 * DispatchRunnable on the fragment's handler. Scrolling away from the bottom re-arms the listener
 * and drops every pending callback on that shared handler.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.content.ClickHandler2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import app.phonelist.DialogDismissListener
import runtime.bridge.DispatchRunnable

internal class EndOfListScrollListener(private val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    /**
     * Counts consecutive state changes seen while at the bottom. One fling to the end can report
     * several changes (dragging, settling, idle), so only the first one, when this reaches 1,
     * acts.
     */
    private var hitCount = 0
    private var dialogShown = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val handler = fragment.handler
        super.onScrollStateChanged(recyclerView, newState)
        val canScrollVertically = recyclerView.canScrollVertically(1)
        if (canScrollVertically) {
            hitCount = 0
            if (dialogShown) {
                // Passing null clears every callback and message on the fragment's handler,
                // including the 400 ms post below if it has not run yet.
                handler.removeCallbacksAndMessages(null)
                dialogShown = false
                return
            }
            return
        }
        val i = hitCount + 1
        hitCount = i
        if (i == 1) {
            if (NewDesign.autoOpenMore) {
                val confirmDialog = BottomSheetDialog(fragment.requireContext())
                val inflate = fragment.layoutInflater.inflate(R.layout.add_to_mywpapps_popup, null as ViewGroup?)
                val button = inflate.findViewById<Button>(R.id.continueBtn)
                val checkBox = inflate.findViewById<CheckBox>(R.id.checkboxall)
                confirmDialog.setContentView(inflate)
                val bottomSheetBehavior = confirmDialog.behavior
                bottomSheetBehavior.maxHeight = fragment.resources.getDimensionPixelSize(R.dimen.message_height)
                button.setOnClickListener(ClickHandler2(checkBox, fragment, confirmDialog, 5))
                (inflate.findViewById<View>(R.id.closebtn) as ImageButton).setOnClickListener(DialogDismissListener(confirmDialog, 1))
                if (!confirmDialog.isShowing) {
                    confirmDialog.show()
                }
            } else {
             handler.postDelayed(DispatchRunnable(fragment, 6), 400L)

            }
            dialogShown = true
        }
    }
}
