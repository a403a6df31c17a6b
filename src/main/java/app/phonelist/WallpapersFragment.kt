/*
 * Hosts a vertical list of wallpaper sections. onCreateView inflates the layout, configures the
 * RecyclerView and attaches a scroll listener. setupAdapter then installs a ConcatAdapter holding
 * a header and starts PhoneAppsLoader on the IO dispatcher, giving it that adapter. addSection
 * hands a list to ThemesListLoader, and withLock lets the section jobs cap how many run at once
 * through a shared semaphore. Reaching the bottom either shows an options bottom sheet or posts a
 * delayed runnable on the main-thread handler, and scrolling away or pausing cancels that
 * runnable.
 */
package app.phonelist

import adapters.HeaderAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.ClickHandler2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import runtime.bridge.DispatchRunnable

class WallpapersFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var emptyView: View? = null
    /**
     * This main-looper handler carries only the delayed bottom-of-list runnable; onPause and
     * scrolling back up both clear all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wallpapers_grid, container, false)
        progressBar = view.findViewById(R.id.progressbar)
        emptyView = view.findViewById(R.id.no_items_text)
        recyclerView = view.findViewById(R.id.recycler_view)

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Keeps up to 15 offscreen item views cached, so they can be reused without rebinding.
            setItemViewCacheSize(15)
        }

        // The scroll listener below shares these two values. They are local to this onCreateView
        // call, so they start fresh whenever the view is recreated.
        var isAtBottom = false
        var checkCount = 0

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) returns false once the list cannot move any further down,
                // which means it is at the bottom.
                val canScrollDown = recyclerView.canScrollVertically(1)
                if (!canScrollDown) {
                    // Counts consecutive scroll-state changes at the bottom, so the action fires
                    // only on the first one; later idle or settling events there are ignored until
                    // the user scrolls up.
                    checkCount++
                    if (checkCount == 1) {
                        if (NewDesign.autoOpenMore) {
                            val confirmDialog = BottomSheetDialog(requireContext())
                            val customView = layoutInflater.inflate(R.layout.dialog_wallpaper_options, null)
                            val reportButton = customView.findViewById<Button>(R.id.report_action)
                            val checkbox = customView.findViewById<CheckBox>(R.id.dont_show_again)
                            confirmDialog.setContentView(customView)
                            confirmDialog.behavior.maxWidth = resources.getDimensionPixelSize(R.dimen.popup_dialog_width)
                            reportButton.setOnClickListener(ClickHandler2(checkbox, this@WallpapersFragment, confirmDialog, 4))
                            customView.findViewById<ImageButton>(R.id.close_button).setOnClickListener {
                                confirmDialog.dismiss()
                            }
                            if (!confirmDialog.isShowing) {
                                confirmDialog.show()
                            }
                        } else {
                            // When the flag is off, a DispatchRunnable built with this fragment
                            // and 2 runs after 400 ms, unless the user scrolls away or the
                            // fragment pauses first.
                            handler.postDelayed(DispatchRunnable(this@WallpapersFragment, 2), 400)
                        }
                        isAtBottom = true
                        return
                    }
                } else {
                    // Any position that still allows downward scrolling re-arms the trigger, and
                    // leaving the bottom cancels any delayed runnable that is still pending.
                    checkCount = 0
                    if (isAtBottom) {
                        handler.removeCallbacksAndMessages(null)
                        isAtBottom = false
                    }
                }
            }
        })

        setupAdapter()
        return view
    }

    private fun setupAdapter() {
        // The adapter starts with only the header, and PhoneAppsLoader receives it to add the
        // loaded content.
        val contentAdapter = ConcatAdapter()
        contentAdapter.addAdapter(HeaderAdapter(requireContext()))
        recyclerView?.adapter = contentAdapter
        // Both the spinner and the empty text are hidden at once, before loading starts.
        progressBar?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        // The launch is tied to the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed; the loading work itself runs on the IO dispatcher.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                PhoneAppsLoader(this@WallpapersFragment, contentAdapter).load()
            }
        }
    }

    suspend fun addSection(list: List<*>, index: Int, adapter: ConcatAdapter) {
        // Returns without loading if the fragment is no longer attached to a context.
        val context = context ?: return
        withContext(Dispatchers.IO) {
            // Inside withContext, this refers to the IO coroutine scope, and that scope is what
            // gets passed to load.
            @Suppress("UNCHECKED_CAST")
            ThemesListLoader(list as MutableList<Any>, context, this@WallpapersFragment, index, adapter).load(this)
        }
    }

    // Runs block while holding a permit of the given semaphore.
    suspend fun <T> withLock(semaphore: Semaphore, block: suspend () -> T): T {
        // Suspends until a permit is free, so no more blocks run at once than the semaphore has
        // permits. The finally releases the permit even when block throws or is cancelled.
        semaphore.acquire()
        try {
            return block()
        } finally {
            semaphore.release()
        }
    }

    override fun onResume() {
        super.onResume()
        // Once ads are disabled elsewhere, the list is rebuilt from scratch one time. The flag is
        // then cleared, so later resumes skip the rebuild.
        if (RemoveAdsView.adsDisabledNative) {
            setupAdapter()
            RemoveAdsView.adsDisabledNative = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending delayed runnable, so it cannot fire while the fragment is paused.
        handler.removeCallbacksAndMessages(null)
    }
}
