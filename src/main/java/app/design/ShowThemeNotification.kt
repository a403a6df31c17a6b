/*
 * Builds and posts a notification for an incoming message, with an optional downloaded picture,
 * after applying side effects carried by the message. The image is fetched first. Fields equal to
 * "yes" then set or clear flags in the "the_themes" preferences. A non-empty user code starts an
 * asynchronous server check handled by AdFreeCodeHandler. Posting is skipped on API 33+ without
 * notification permission, but only after the preference writes and the request have already
 * happened.
 */
package app.design

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.main.HttpClientHolder
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.R
import com.renbera.miuithemes.ThemesMessagingService
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun showThemeNotification(service: ThemesMessagingService, imageUrl: String?, type: String?, checkUpdate: String, updateCategory: String, resetBase: String, userCode: String?, title: String?, info: String?, data: String?) {
    // Loading runs on Dispatchers.IO. A null or empty URL skips it and leaves bitmap null, which
    // later drops the large icon and big-picture style.
    val bitmap = withContext(Dispatchers.IO) { if (imageUrl.isNullOrEmpty()) null else BitmapLoader(service, imageUrl).load() }
    val intent = Intent(service, NewDesign::class.java)
    // Extras are attached only for a non-empty type; otherwise the intent just launches NewDesign
    // with no message fields.
    if (type != null && type.length > 0) {
        intent.putExtra("notification_type", type)
        intent.putExtra("notification_data", data)
        intent.putExtra("notification_image", imageUrl)
        intent.putExtra("notification_title", title)
        intent.putExtra("notification_info", info)
    }
    val sharedPreferences = service.getSharedPreferences("the_themes", 0)
    // Only the exact string "yes" matches, so any other value leaves the flag untouched; each
    // apply writes asynchronously.
    if ("yes".equals(checkUpdate)) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("check_update_data", true)
        editor.apply()
    }
    if ("yes".equals(updateCategory)) {
        val editor2 = sharedPreferences.edit()
        editor2.putBoolean("update_unique_category", true)
        editor2.apply()
    }
    // Unlike the two flags above, this one is set to false rather than true.
    if ("yes".equals(resetBase)) {
        val editor3 = sharedPreferences.edit()
        editor3.putBoolean("base_downloaded", false)
        editor3.apply()
    }
    // Report the received user code to the server
    if (userCode != null && userCode.length > 0) {
        var serverUrl = sharedPreferences.getString("server_url_firebase", "")
        // Falls back to the default host when the stored URL is missing or empty.
        if (serverUrl.isNullOrEmpty()) {
            serverUrl = "https://api.server.example:8443"
        }
        val request = Request.Builder().url("$serverUrl/check-user-code?code=$userCode&device=${n0_2.p()}")
        // The call is enqueued and not awaited, so the response reaches AdFreeCodeHandler after
        // this function may already have returned.
        FirebasePerfOkHttpClient.enqueue(HttpClientHolder.getClient().newCall(request.build()), AdFreeCodeHandler(sharedPreferences, userCode))
    }
    // The random id in [10, 20111222) is also the PendingIntent request code, so separate
    // notifications rarely share or replace each other's intent.
    val notificationId = Random.nextInt(10, 20111222)
    // A different flag set is passed from API 31 on.
    val pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
        PendingIntent.getActivity(service, notificationId, intent, 33554432)
    } else {
        PendingIntent.getActivity(service, notificationId, intent, 1140850688)
    }
    val manufacturer = Build.MANUFACTURER.lowercase()
    // OPPO and Samsung devices get the mipmap icon
    val manufacturers = listOf("oppo", "samsung")
    // The manufacturer must match exactly after lowercasing. Auto-cancel dismisses the
    // notification when tapped.
    val builder = NotificationCompat.Builder(service, "themes_new_contents").setSmallIcon(if (manufacturers.contains(manufacturer)) R.mipmap.ic_notify else R.drawable.ic_notify).setColor(ContextCompat.getColor(service, R.color.accent)).setContentTitle(title).setContentText(info).setAutoCancel(true).setContentIntent(pendingIntent)
    if (bitmap != null) {
        builder.setLargeIcon(bitmap)
        // The bitmap serves as both the collapsed large icon and the expanded picture, with title
        // and info repeated in the expanded view.
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(title).setSummaryText(info))
    }
    val notificationManager = NotificationManagerCompat.from(service)
    val sb = StringBuilder("Showing notification with title: ")
    sb.append(title).append(", message: ").append(info).append(", update: ")
    sb.append(checkUpdate).append(", type: ").append(type).append(" data: ")
    Log.d("MyMessagingService", sb.append(data).toString())
    // A result of 0 means granted; without it on API 33+ the function returns silently.
    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(service, "android.permission.POST_NOTIFICATIONS") != 0) {
        return
    } else {
        notificationManager.notify(notificationId, builder.build())
    }
}
