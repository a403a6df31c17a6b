package app.design

import android.view.View
import com.renbera.miuithemes.Subscriptions

/**
 * Click on the "Ok" button of the subscriptions screen after a purchase: kind 0 closes the screen
 * with its slide-back transition.
 */
class ThumbnailAdapter(val subscriptions: Subscriptions, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        subscriptions.override_pending()
    }
}
