/*
 * Hosts the home list: it inflates a recycler layout, starts loading content through
 * LoadStringsCoroutine and attaches EndOfListScrollListener. The main-looper handler is shared
 * with that listener. The fragment clears it on pause so delayed posts do not fire while it is out
 * of the foreground.
 */
package app.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.adscenter.RemoveAdsView
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    var progressBar: ProgressBar? = null
    var emptyView: View? = null
    var recyclerView: RecyclerView? = null
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val inflate = inflater.inflate(R.layout.common_recycler_view, group, false)
        recyclerView = inflate.findViewById(R.id.list)
        progressBar = inflate.findViewById(R.id.progress)
        emptyView = inflate.findViewById(R.id.empty)

        if (recyclerView != null) {
            // Orientation 1 is LinearLayoutManager.VERTICAL, with reverseLayout turned off.
            recyclerView!!.layoutManager = LinearLayoutManager(getContext(), 1, false)
        }

        // Load the home content
        viewLifecycleOwner.lifecycleScope.launch {
            LoadStringsCoroutine(this@HomeFragment).run()
        }   // Setup scroll listener
        val scrollListener = EndOfListScrollListener(this)
        recyclerView?.addOnScrollListener(scrollListener)

        return inflate
    }


    public override fun onPause() {
        super.onPause()
        //Clearing the handler callback and messages
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // A set flag triggers one reload and is then reset, so later resumes do not reload again.
        if (RemoveAdsView.adsDisabledFull) {
            viewLifecycleOwner.lifecycleScope.launch {
                LoadStringsCoroutine(this@HomeFragment).run()
            }
            RemoveAdsView.adsDisabledFull = false
        }
    }
}
