/*
 * Click handler that runs one of three actions, chosen by the kind code fixed at construction: 0
 * closes the NoThatDevice screen, 1 opens a help page in a custom tab, and any other value starts
 * FAQActivity over that screen.
 */
package app.tasks3

import android.content.Intent
import android.os.Build
import android.view.View
import app.main.CustomTabsLauncher
import remoteconfig.RemoteConfig
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.views.NoThatDevice
import java.util.Locale

class DeviceActionListener(
    private val device: NoThatDevice,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                device.finish()
            }
            1 -> {
                val remoteConfig = RemoteConfig.getInstance()
                val baseLink = remoteConfig.getString("oppo_help_link")
                val deviceNameLower = Build.BRAND.lowercase(Locale.ROOT)
                // A non-empty remote link gets the lowercase brand appended as the token query, so
                // a brand of "ABC" gives baseLink + "?token=abc". An empty remote value falls back
                // to a web search URL built from the same lowercase brand.
                val finalUrl = if (baseLink.isNotEmpty()) {
                    val sb = StringBuilder()
                    sb.append(baseLink)
                    sb.append("?token=")
                    val lowercased = Build.BRAND.lowercase(Locale.ROOT)
                    sb.append(lowercased)
                    sb.toString()
                } else {
                    "https://www.google.com/search?q=$deviceNameLower+theme+store+apk"
                }
                // The NoThatDevice screen itself is passed as the context that launches the tab.
                CustomTabsLauncher.openUrl(device, finalUrl)
            }
            else -> {
                device.startActivity(Intent(device, FAQActivity::class.java))
            }
        }
    }
}
