package com.google.crypto.tink.shaded.protobuf

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.contentsync.ThemeCache
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.ads.bridge.CallbackDispatcher
import app.ads3.SubscriptionManager
import coil.Coil
import coil.request.ImageRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.renbera.miuithemes.R
import java.util.Locale
import org.json.JSONObject

/**
 * App helpers: cache resets after a catalogue update, the device name sent to the app's server,
 * and running a block on the main thread.
 */
object n0_2 {
    // Drops the cached theme lists of the three stores.
    @JvmStatic
    fun H() {
        ThemeCache.miuiThemes = null
        ThemeCache.oppoThemes = null
        ThemeCache.samsungThemes = null
    }

    // Drops the cached wallpapers, lite themes and cards of the day.
    @JvmStatic
    fun G() {
        ThemeCache.wallpapers = null
        ThemeCache.liteThemes = null
        ThemeCache.cardToday = null
    }

    // Drops the cached recommendations.
    @JvmStatic
    fun I() {
        ThemeCache.pendingThemes = null
    }

    // Device name, e.g. "Xiaomi 2201117TG".
    @JvmStatic
    fun p(): String = Build.MANUFACTURER + " " + Build.MODEL

    // Runs block on the main thread after the current message.
    @JvmStatic
    fun E(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }

    /**
     * Brings the stored tariff in line with Play Billing when a screen comes back: with a
     * connected [manager] the active subscriptions are queried again, otherwise a tariff that was
     * not confirmed within a day is dropped.
     */
    @JvmStatic
    fun f(activity: Activity, manager: SubscriptionManager?) {
        val client = manager?.billingClient
        if (client == null || !client.isReady) {
            SubscriptionManager.clearExpiredTariff()
            return
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        client.queryPurchasesAsync(params, CallbackDispatcher(manager))
        Log.d("billing_launch", "purchases queried for " + activity.localClassName)
    }

    /**
     * Shows an in-app message described by [data]: `title`, `description`, optional `icon` (image
     * URL), button `btn_title` whose `btn` is "open_notification" (the app's notification
     * settings) or a link. Following the button stores false under the title without spaces,
     * lowercased, the key the callers check before showing the message again.
     */
    @JvmStatic
    fun y(data: JSONObject, activity: Activity, prefs: SharedPreferences?) {
        if (activity.isFinishing || activity.isDestroyed) return
        val title = data.optString("title")
        val key = title.replace(" ", "").lowercase(Locale.ROOT)
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        content.setPadding(padding, padding / 2, padding, 0)
        val icon = data.optString("icon")
        if (icon.isNotEmpty()) {
            val iconView = ImageView(activity)
            val size = padding * 4
            content.addView(iconView, LinearLayout.LayoutParams(size, size))
            Coil.imageLoader(activity).enqueue(ImageRequest.Builder(activity).data(icon).target(iconView).build())
        }
        val button = data.optString("btn")
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(data.optString("description"))
            .setView(content)
            .setPositiveButton(data.optString("btn_title").ifEmpty { activity.getString(R.string.ok) }) { _, _ ->
                prefs?.edit()?.putBoolean(key, false)?.apply()
                try {
                    if (button == "open_notification") {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        activity.startActivity(intent)
                    } else if (button.isNotEmpty()) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(button)))
                    }
                } catch (e: Exception) {
                    Log.d("InAppMessage", "open: " + e.message)
                }
            }
            .setNegativeButton(R.string.close, null)
            .create()
        dialog.show()
    }
}
