package com.renbera.miuithemes.activities

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Window-inset helpers of the screens. */
class HomeScreen {
    companion object {
        /**
         * Keeps a view clear of the system bars by its margins: left, right and bottom always,
         * the top (status bar) only with [withStatusBarMargin]. The insets are passed on.
         */
        class ViewMarginInsetsListener(val withStatusBarMargin: Boolean) : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
                params.leftMargin = bars.left
                params.rightMargin = bars.right
                params.bottomMargin = bars.bottom
                if (withStatusBarMargin) params.topMargin = bars.top
                view.layoutParams = params
                return insets
            }
        }
    }
}
