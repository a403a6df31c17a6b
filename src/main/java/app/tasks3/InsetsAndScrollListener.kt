/*
 * Pads the theme viewer's views around the system bars and restyles its toolbar as the content
 * scrolls. The root view takes the side and bottom insets, the footer takes the top inset, and the
 * header is pushed below the footer. Scrolling turns the offset into a 0–1 fraction that drives
 * the footer colour, the title and the system bar icon mode.
 */
package app.tasks3

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.views.LiteThemeViewer

class InsetsAndScrollListener(private val viewer: LiteThemeViewer) : OnApplyWindowInsetsListener, NestedScrollView.OnScrollChangeListener {
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        // Top padding stays 0 here because the top inset goes to the footer instead.
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        val topInset = insets.top
        val applyToBackground = viewer.footerView
        if (applyToBackground != null) {
            applyToBackground.setPadding(applyToBackground.paddingLeft, topInset, applyToBackground.paddingRight, applyToBackground.paddingBottom)
        } else {
            val footerViewContainer = viewer.findViewById<View>(R.id.footerViewContainer)
            if (footerViewContainer != null) {
                footerViewContainer.setPadding(footerViewContainer.paddingLeft, topInset, footerViewContainer.paddingRight, footerViewContainer.paddingBottom)
            }
        }
        val viewToPad = viewer.headerView ?: viewer.findViewById<View>(R.id.headerView) ?: return compat
        val typedValue = TypedValue()
        // Falls back to 56 dp when the theme lacks actionBarSize; at density 3 that gives 168 px.
        val actionBarHeight = if (viewer.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, viewer.getResources().getDisplayMetrics())
        } else {
            (viewer.getResources().getDisplayMetrics().density * 56).toInt()
        }
        // For example, a top inset of 80, an action bar of 168 and density 3 give top padding 80 +
        // 168 + 12 = 260 px.
        viewToPad.setPadding(viewToPad.paddingLeft, topInset + actionBarHeight + (4 * viewer.getResources().getDisplayMetrics().density).toInt(), viewToPad.paddingRight, viewToPad.paddingBottom)
        return compat
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val headerView = viewer.headerView ?: return
        val footerView = viewer.footerView ?: return
        // This is the scroll distance over which the footer changes; a value below 1 is treated as
        // 1, which avoids dividing by zero.
        val headerHeight = headerView.height - footerView.height
        // Scroll progress over the header, from 0 to 1
        val fraction = (scrollY.toFloat() / if (headerHeight < 1) 1 else headerHeight).coerceIn(0f, 1f)
        // The colour blends from tintColor to black_to_white by fraction, and the alpha reaches
        // full at fraction 0.25; for example, fraction 0.1 gives alpha 102.
        footerView.setBackgroundColor(ColorUtils.setAlphaComponent(ColorUtils.blendARGB(viewer.tintColor, ContextCompat.getColor(viewer, R.color.black_to_white), fraction), (255.0f * (fraction * 4.0f).coerceAtMost(1.0f)).toInt()))
        val isWhite = fraction >= 0.98f
        // Acts only when the state flips, so the title and bar icons are not reset on every scroll
        // event.
        if (isWhite != viewer.whiteIcons) {
            viewer.whiteIcons = isWhite
            viewer.getSupportActionBar()?.title = if (isWhite) viewer.themeName.replace(".", "") else ""
            viewer.updateSystemBarIcons()
        }
    }
}
