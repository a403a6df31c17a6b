/*
 * Handles clicks on the search screen: mode 0 closes the activity. Any other mode resets the
 * search view: it hides the title text, shows the empty icon, content layout and list, clears the
 * search field, refills the list from the activity's keywords and hides the keyboard.
 */
package app.content

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.feed.BlogAdapter
import com.renbera.miuithemes.activities.SearchWallpaper

class ClickHandler(
    val activity: SearchWallpaper,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                val textView = activity.titleText
                val childCount = activity.keywords
                if (textView != null) textView.visibility = View.GONE
                val linearLayout = activity.emptyIcon
                if (linearLayout != null) linearLayout.visibility = View.VISIBLE
                val linearLayout2 = activity.contentLayout
                if (linearLayout2 != null) linearLayout2.visibility = View.VISIBLE
                val recyclerView = activity.blogsList
                if (recyclerView != null) recyclerView.visibility = View.VISIBLE
                val editText = activity.searchText
                if (editText != null) {
                    val editable = editText.text
                    if (editable != null) editable.clear()
                }
                // The adapter is replaced only when keywords exist. distinct() drops repeats and
                // keeps first occurrences in order. With no keywords the list keeps its previous
                // adapter.
                if (childCount.isNotEmpty()) {
                    val recyclerView2 = activity.blogsList
                    if (recyclerView2 != null) recyclerView2.adapter =
                        BlogAdapter(childCount.distinct(), activity)
                }
                // The keyboard is hidden only while some view has focus, using the clicked view's
                // window token.
                if (activity.currentFocus != null) {
                    val inputMethodManager =
                        activity.getSystemService("input_method") as InputMethodManager
                    val windowToken = view.windowToken
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                }
            }
        }
    }
}
