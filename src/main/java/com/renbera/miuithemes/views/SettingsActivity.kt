/*
 * Builds a settings screen whose switches read and write boolean flags in the shared
 * NewDesign.preferences, saving each change as soon as a switch is toggled. Each switch is first
 * set from the stored value and only then given its listener, so the initial assignment never
 * triggers a write. One extra switch appears only for certain manufacturers. A privacy options
 * button appears only when the consent SDK reports that it is required, and two buttons close the
 * app in different ways.
 */
package com.renbera.miuithemes.views

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import kotlin.system.exitProcess

@Suppress("DEPRECATION", "unused")
class SettingsActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar2)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Removes every "» " sequence from the localized settings string before it becomes the
        // title.
        title = resources.getString(R.string.settings).replace("\u00bb ", "")
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        val colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(this, R.color.back_toolbar), PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon?.colorFilter = colorFilter
        val switch1: Switch = findViewById(R.id.switch1)
        // A missing key or null preferences both yield true, so sharing starts enabled.
        switch1.isChecked = NewDesign.preferences?.getBoolean("no_share_auto", true) ?: true
        switch1.setOnCheckedChangeListener { _, isChecked ->
            NewDesign.preferences?.let {
                it.edit { putBoolean("no_share_auto", isChecked) }
            }
        }
        val switch2: Switch = findViewById(R.id.switch2)
        switch2.isChecked = NewDesign.preferences?.getBoolean("no_share_auto_wall", true) ?: true
        switch2.setOnCheckedChangeListener { _, isChecked ->
            NewDesign.preferences?.edit {
                putBoolean("no_share_auto_wall", isChecked)
            }
        }
        val switch3: Switch = findViewById(R.id.switch3)
        // The switch shows the inverse of auto_open_more, so with the default of true it starts
        // unchecked.
        NewDesign.preferences?.let { switch3.isChecked = !it.getBoolean("auto_open_more", true)}
        // The device-only option is offered on these brands only
        if (listOf("oppo" ,"samsung", "xiaomi", "realme","redmi").any { NewDesign.manufacturer == it }) {
            findViewById<TextView>(R.id.onlymydevice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView134).visibility = View.VISIBLE
            findViewById<Switch>(R.id.switch4).visibility = View.VISIBLE
            findViewById<View>(R.id.divider6).visibility = View.VISIBLE
            // Unlike the other switches, this one defaults to false when no value is stored.
            findViewById<Switch>(R.id.switch4).isChecked =
                NewDesign.preferences?.getBoolean("onlyMyDevice", false) ?: false
            findViewById<Switch>(R.id.switch4).setOnCheckedChangeListener { _, isChecked ->
                NewDesign.preferences?.edit {
                    putBoolean("onlyMyDevice", isChecked)
                }
            }
        }

        switch3.isChecked = !NewDesign.preferences?.getBoolean("auto_open_more", true)!!
        switch3.setOnCheckedChangeListener { _, isChecked ->
            NewDesign.preferences?.edit {
                putBoolean("auto_open_more", !isChecked)
            }
        }

        val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Only the REQUIRED status reveals the button; any other status leaves its visibility as
        // the layout defines it.
        val isPrivacyOptionsRequired =
            consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val buttonGdpr = findViewById<Button>(R.id.button_gdpr)
        if (isPrivacyOptionsRequired) {
            buttonGdpr.visibility = View.VISIBLE
            buttonGdpr.text = "${resources.getString(R.string.settings)} GDPR"
            buttonGdpr.setOnClickListener {
                // The callback runs when the form is dismissed; a null formError means the choices
                // were saved.
                UserMessagingPlatform.showPrivacyOptionsForm(
                    this
                ) { formError ->
                    if (formError != null) {
                        Toast.makeText(this, "Error: ${formError.message}", Toast.LENGTH_LONG)
                            .show()
                    } else {
                        Toast.makeText(
                            this,
                            "Saved! Please close the app to apply changes.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        findViewById<Button>(R.id.button3).setOnClickListener {
            // Finishes this activity and every activity beneath it in the task with the same
            // affinity, but the process may stay alive.
            finishAffinity()
        }
        findViewById<Button>(R.id.button4).setOnClickListener {
            // Terminates the whole process at once, with no further activity callbacks.
            exitProcess(0)
        }
        // The version label joins the localized prefix with a fixed literal rather than reading
        // the package version.
        val version = this.resources.getString(R.string.app_version) + ": 6.7 (190)"
        findViewById<TextView>(R.id.textView17).text = version
    }
}
