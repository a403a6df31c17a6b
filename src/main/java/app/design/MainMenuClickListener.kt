/*
 * Handles the main screen's popup menu. Each recognized item opens a screen, an external page or a
 * share chooser and returns true; unknown ids return false, so the click is not consumed. The
 * subscriptions item branches by region. For "ru" it reads the ad-free expiry that
 * AdFreeCodeHandler stores, then either shows a toast or fetches the push token and passes it to
 * ActionInvoker. Every other region opens the Subscriptions screen.
 */
package app.design

import java.util.Locale
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import app.main.CustomTabsLauncher
import app.sync.ActionInvoker
import com.google.firebase.messaging.FirebaseMessaging
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.Subscriptions
import com.renbera.miuithemes.activities.AboutActivity
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.activities.SettingsActivity
import com.renbera.miuithemes.adscenter.RemoveAdsView

class MainMenuClickListener(private val activity: NewDesign) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.how_to_use -> {
                // The host varies with the device language: any language other than "ru" gets one
                // domain, "ru" the other.
                CustomTabsLauncher.openUrl(
                    activity,
                    "https://appsite." + (if (Locale.getDefault().language != "ru") "co" else "ru") + ".example/use_app"
                )
                true
            }
            R.id.about -> {
                activity.startActivity(Intent(activity, AboutActivity::class.java))
                true
            }
            R.id.settings -> {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
                true
            }
            R.id.share -> {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    val shareBody = activity.resources.getString(R.string.shareApp)
                    val subject = "New App for your Android"
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, shareBody)
                }
                // Wraps the send intent in a chooser so the user picks the target app.
                activity.startActivity(Intent.createChooser(shareIntent, "Share Themes App"))
                true
            }
            R.id.rate -> {
                val url = "https://play.google.com/store/apps/details?id=com.example.themes"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
                true
            }
            R.id.faq -> {
                activity.startActivity(Intent(activity, FAQActivity::class.java))
                true
            }
            R.id.removeAds -> {
                activity.startActivity(Intent(activity, RemoveAdsView::class.java))
                true
            }
            R.id.subscriptions -> {
                // The SIM country code wins; the stored user region is the fallback
                val result =
                    NewDesign.prefs?.getString("simCardCode", "")
                        .takeIf { !it.isNullOrEmpty() } ?: NewDesign.prefs?.getString("userRegion", "") ?:""
                // For example, an empty simCardCode with userRegion "ru" gives "ru"; a null prefs
                // object gives "" and leads to the Subscriptions screen.
                if (result =="ru") {
                    val adFreeValidUntil = NewDesign.prefs?.getLong("ad_free_valid_until", 0L) ?: 0L
                    val currentTime = System.currentTimeMillis()
                    Log.d("splashAds", "ad_free_valid_until: $adFreeValidUntil")
                    // 0 means no expiry was stored; the comparison is inclusive, so a time equal
                    // to the expiry still counts as ad-free.
                    if (adFreeValidUntil != 0L && currentTime <= adFreeValidUntil) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.message_all_ads_disabled),
                            Toast.LENGTH_SHORT
                        ).show()
                        return true
                    }

                    val onTokenComplete = ActionInvoker(activity, 24)
                    // The token arrives asynchronously; on failure ActionInvoker is still called,
                    // with an empty string instead of a token.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onTokenComplete(if (task.isSuccessful) task.result else "") }
                    // Returning here keeps the "ru" region from also opening the Subscriptions
                    // screen.
                    return true
                }
                activity.startActivity(Intent(activity, Subscriptions::class.java))
                true
            }
            else -> false
        }
    }

}
