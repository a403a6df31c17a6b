package app.home

import android.content.Context
import android.view.View
import app.content2.GenContent
import adapters.HomeAdapter

/**
 * Shows the home sections in the fragment's list and hides the progress bar; with no section
 * the empty view is shown instead.
 */
fun populateHomeScreen(fragment: HomeFragment, context: Context, content: List<GenContent>) {
    fragment.progressBar?.visibility = View.GONE
    fragment.emptyView?.visibility = if (content.isEmpty()) View.VISIBLE else View.GONE
    fragment.recyclerView?.adapter = HomeAdapter(context, ArrayList(content))
}
