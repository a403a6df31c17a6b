/*
 * Builds the settings screen. After edge-to-edge setup it wires a toolbar with a tinted up arrow,
 * three preference switches backed by NewDesign.prefs, an optional device-only switch, an optional
 * consent button and four navigation buttons. Each switch gets its stored value before its
 * listener is attached, so filling it in does not fire the listener. PrefToggleListener,
 * CheckedChangeListener, SettingsClickListener and ActionClickListener are each told by an integer
 * code which action to run.
 */
package com.renbera.miuithemes.activities

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import app.content.PrefToggleListener
import app.content.SettingsClickListener
import app.design.ActionClickListener
import app.settings.CheckedChangeListener

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R

@Suppress("NAME_SHADOWING")
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_settings)
        enableEdgeToEdge()
        val w1 = window
        val wic = WindowCompat.getInsetsController(w1, w1.decorView)
        wic.isAppearanceLightStatusBars = false
        wic.isAppearanceLightNavigationBars = false
        // Only top padding is taken from the system bars, so the root clears the status bar while
        // its bottom padding is left as laid out.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = systemBars.top)
            insets
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val am = supportActionBar
        am?.setDisplayHomeAsUpEnabled(true)
        // Navigation uses code 2, which none of the four buttons at the end of onCreate use.
        toolbar.setNavigationOnClickListener(SettingsClickListener(this, 2))
        // Strips the "» " marker from the app name, so "» Themes" would show as "Themes".
        title = resources.getString(R.string.app_name)
            .replace("» ", "")
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
        // SRC_ATOP paints the light primary color over the icon's opaque pixels only, keeping its
        // shape; navigationIcon can be null, hence the check.
        val colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimaryLight),
            PorterDuff.Mode.SRC_ATOP
        )
        val nav = toolbar.navigationIcon
        if (nav != null) {
            nav.colorFilter = colorFilter
        }
        val toggleSocialNotify = findViewById<SwitchMaterial>(R.id.not_show_share_auto)
        // If prefs is null or the key was never written, the switch shows as checked.
        toggleSocialNotify.isChecked = NewDesign.prefs?.getBoolean("no_share_auto", true) ?: true
        toggleSocialNotify.setOnCheckedChangeListener(PrefToggleListener(DEFAULT_VALUE))
        val toggleSocialNotifyWall =
            findViewById<SwitchMaterial>(R.id.not_show_share_auto_wallpaper)
        toggleSocialNotifyWall.isChecked = NewDesign.prefs?.getBoolean("no_share_auto_wall", true) ?: true
        toggleSocialNotifyWall.setOnCheckedChangeListener(PrefToggleListener(1))
        val toggleOpened = findViewById<SwitchMaterial>(R.id.auto_open_more)
        // The switch shows the inverse of the stored flag, so the default stored true shows as
        // unchecked; it is set again below before its listener is attached.
        NewDesign.prefs?.run {
            toggleOpened.isChecked = !this.getBoolean("auto_open_more", true)
        }

        // NewDesign.manufacturer must equal one of these five strings exactly, case included; the
        // first match reveals the device-only block and break ends the loop.
        val compatibleList = listOf("oppo", "samsung", "xiaomi", "realme", "redmi")
        for (el in compatibleList) {
            if (NewDesign.manufacturer == el) {
                val genLog = findViewById<TextView>(R.id.genLog)
                val title = findViewById<TextView>(R.id.genratelogtitle)
                val myDevTheme = findViewById<SwitchMaterial>(R.id.MyDevTheme)
                val divider1 = findViewById<View>(R.id.divider1)
                genLog.visibility = View.VISIBLE
                title.visibility = View.VISIBLE
                myDevTheme.visibility = View.VISIBLE
                divider1.visibility = View.VISIBLE
                // Defaults to unchecked when prefs is null or the key is absent.
                myDevTheme.isChecked = NewDesign.prefs?.getBoolean("onlyMyDevice", false) ?: false
                myDevTheme.setOnCheckedChangeListener(
                    CheckedChangeListener(this, 1)
                )
                break
            }
        }
        // Repeats the inverted value from the run block above and also covers a null prefs, where
        // that block is skipped and the result is unchecked.
        toggleOpened.isChecked = !(NewDesign.prefs?.getBoolean("auto_open_more", true) ?: true)
        toggleOpened.setOnCheckedChangeListener(
            PrefToggleListener(2)
        )
        // The consent button is revealed only when the consent library reports privacy options as
        // REQUIRED; otherwise it keeps its layout visibility and gets no listener.
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val isRequired =
            consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        val gdprBtn = findViewById<Button>(R.id.gdpr)
        if (isRequired) {
            gdprBtn.visibility = View.VISIBLE
            gdprBtn.text = resources.getString(R.string.app_name) + " GDPR"
            gdprBtn.setOnClickListener(ActionClickListener(2, this, consentInformation))
        }
        // The four buttons map to SettingsClickListener codes 3, 4, 0 and 1.
        findViewById<Button>(R.id.requestTheme).setOnClickListener(SettingsClickListener(this, 3))
        findViewById<Button>(R.id.privacy_btn).setOnClickListener(SettingsClickListener(this, 4))
        findViewById<Button>(R.id.support_btn).setOnClickListener(SettingsClickListener(this, 0))
        findViewById<Button>(R.id.faq_btn).setOnClickListener(SettingsClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
