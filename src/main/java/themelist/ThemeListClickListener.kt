package themelist

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import com.renbera.miuithemes.R
import com.renbera.miuithemes.category.ThemeListView

/**
 * Clicks of the theme list screen: [index] 0 is the toolbar's back navigation; 1 to 5 are the
 * install button of the recommended-app card (one per detected theme store), which looks the
 * shown app name up in the Play Store.
 */
class ThemeListClickListener(val activity: ThemeListView, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (index == 0) {
            activity.finish()
            return
        }
        val name = activity.findViewById<TextView>(R.id.appNameText)?.text?.toString() ?: ""
        val uri = Uri.parse("https://play.google.com/store/search?c=apps&q=" + Uri.encode(name))
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Log.d("ThemeListView", "no store app: " + e.message)
        }
    }
}
