/*
 * Turns each incoming push message into a local notification that opens NewDesign with the message
 * title and body as extras. It also sets "opened_from_notification" in the "the_themes"
 * preferences, and does so as soon as the message arrives rather than when the notification is
 * tapped. Token refreshes are only logged.
 */
package com.renbera.miuithemes

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyMessagingService : FirebaseMessagingService() {

    /**
     * Title and body come only from the notification part of the message. When that part is
     * absent, both are null and are passed on as null extras.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title
        val message = remoteMessage.notification?.body

        Log.d("MyMessagingService", "Message received with title: $title and message: $message")

        val intent = Intent(this, NewDesign::class.java)
        intent.putExtra("notification_title", title)
        intent.putExtra("full_text", message)
        // If NewDesign is already in the task, the activities above it are removed instead of a
        // second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val sharedPreferences = getSharedPreferences("the_themes", MODE_PRIVATE)
        sharedPreferences.edit().putBoolean("opened_from_notification", true).apply()

        // Android 12 (S) and later require an explicit mutability flag. With request code 0 and
        // FLAG_UPDATE_CURRENT, each new message overwrites the extras of the previous pending
        // intent.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }


        // "New contents" is the channel id. On Android 8 and later the notification is shown only
        // if a channel with that id exists, and this method does not create one.
        val builder = NotificationCompat.Builder(this, "New contents")
            .setContentTitle(title)
            .setSmallIcon(R.drawable.baseline_notifications_none_24)
            .setAutoCancel(true)
            .setContentText(message)
            .setContentIntent(pendingIntent)

        val notificationManager = NotificationManagerCompat.from(this)
        // The fixed id 999 makes a newer message replace the one still on screen instead of adding
        // another.
        notificationManager.notify(999, builder.build())
    }

    override fun onNewToken(s: String) {
        Log.d("test_token", "Refreshed token: $s")
    }
}
