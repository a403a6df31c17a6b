/*
 * For each incoming push message, collects fields from the data payload, with title, body and
 * image falling back to the notification payload. It then passes them to showThemeNotification on
 * a main-thread coroutine. A token refresh is only logged.
 */
package com.renbera.miuithemes

import app.design.showThemeNotification
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThemesMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val cmd_data =remoteMessage.data

        val cmd_title = cmd_data["title"] ?: remoteMessage.notification?.title

        val cmd_body = cmd_data["body"] ?: remoteMessage.notification?.body

        // The "image" data entry wins; otherwise the notification's image URL is used, converted
        // to a string.
        val cmd_poster = cmd_data["image"]
            ?: remoteMessage.notification?.imageUrl
                ?.let { it.toString() }
                .toString()

        // update_data, base_data and unique_cate default to "", while type, json_data and delAds
        // stay nullable.
        val cmd_update_data = cmd_data["update_data"] ?: ""

        val cmd_type = cmd_data["type"]

        val cmd_json_data = cmd_data["json_data"]

        val cmd_del_ads = cmd_data["delAds"]

        val cmd_base = cmd_data["base_data"] ?: ""

        val cmd_unique = cmd_data["unique_cate"] ?: ""

        // A new Main-dispatcher scope is made for each message, so the notification is built on
        // the main thread after onMessageReceived has returned.
        val outerScope = CoroutineScope(Dispatchers.Main)
        outerScope.launch {
            showThemeNotification(
                this@ThemesMessagingService, cmd_poster,
                cmd_type, cmd_update_data,
                cmd_unique, cmd_base,
                cmd_del_ads,
                cmd_title, cmd_body,
                cmd_json_data
            )
        }
    }

    override fun onNewToken(token: String) {
        /* При обновлении токена */
        Log.d("new_token", "Refreshed token")
    }
}
