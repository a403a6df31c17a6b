/*
 * Turns a JSON answer into a ServiceVersion and draws a Menu as a hand-built popup. showMenu fills
 * one white vertical list inside a PopupWindow with a row per visible item. It gives each row a
 * ClickHandler2 holding the window, the listener and the item, and only then drops the popup below
 * the anchor.
 */
package app.collections

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView
import app.content.ClickHandler2
import model.ServiceVersion
import org.json.JSONObject

object MenuUtils {

    /** The version answer of the Ignite service: it answered, with the version it gave. */
    @JvmStatic
    fun toServiceVersion(json: JSONObject): ServiceVersion = ServiceVersion(true, json.optString("version"))

    /**
     * Shows the visible items of [menu] (icon and title) in a popup under [anchor]; a tapped
     * item closes the popup and goes to [listener].
     */
    @JvmStatic
    fun showMenu(anchor: View, menu: Menu, listener: PopupMenu.OnMenuItemClickListener) {
        val context = anchor.context
        val density = context.resources.displayMetrics.density
        // 12 dp in pixels: rows take it on three sides and double at the end, and it also spaces
        // the icon from the title; at density 3 it is 36 px, with 72 px at the end.
        val padding = (12 * density).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // The final true makes the popup focusable, so it takes key events such as Back while
        // shown.
        val window = PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.elevation = 8 * density
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Hidden items get no row, so a menu with none visible still opens an empty popup.
            if (!item.isVisible) continue
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(padding, padding, padding * 2, padding)
            if (item.icon != null) {
                val icon = ImageView(context)
                icon.setImageDrawable(item.icon)
                val size = (24 * density).toInt()
                val params = LinearLayout.LayoutParams(size, size)
                params.marginEnd = padding
                row.addView(icon, params)
            }
            val title = TextView(context)
            title.text = item.title
            title.setTextColor(Color.BLACK)
            title.textSize = 16f
            row.addView(title)
            row.setOnClickListener(ClickHandler2(window, listener, item, 7))
            list.addView(row)
        }
        window.showAsDropDown(anchor)
    }
}
