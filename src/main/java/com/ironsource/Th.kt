package com.ironsource

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.SeeMoreView

/**
 * The app's window-insets listener of a screen's root view; [kind] selects the screen. The
 * insets are passed on, so the app bars below still take the status bar.
 * 10 (SeeMoreView): the root clears the status bar and the sides, the list keeps its own bottom
 * padding plus the navigation bar. 29 (ThemeView): the root clears the sides and the
 * navigation bar.
 */
class Th(val target: Any?, val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        when (kind) {
            10 -> {
                val screen = target as SeeMoreView
                view.setPadding(bars.left, bars.top, bars.right, 0)
                val list = screen.findViewById<RecyclerView>(R.id.content_recyclerview)
                list?.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, screen.bottomPadding + bars.bottom)
            }
            else -> view.setPadding(bars.left, view.paddingTop, bars.right, bars.bottom)
        }
        return insets
    }
}
