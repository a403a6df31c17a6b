// Stand-in for Firebase Cloud Messaging: topic subscriptions complete at once (and are kept in
// preferences), the token is made once per install and kept; no message ever arrives.
package com.google.firebase.messaging

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import app.util.ServiceLocator
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

    /**
     * Unlike FCM, whose token comes from its servers, this stub makes a random UUID on the first
     * call and keeps it in preferences.
     */
    val token: Task<String>
        get() = Tasks.forResult(installToken())

    @Synchronized
    private fun installToken(): String {
        prefs.getString("token", null)?.let { return it }
        val made = UUID.randomUUID().toString()
        prefs.edit().putString("token", made).apply()
        return made
    }

    @Synchronized
    fun subscribeToTopic(topic: String): Task<Any?> {
        val topics = prefs.getStringSet("topics", emptySet())!!.toMutableSet()
        topics.add(topic)
        prefs.edit().putStringSet("topics", topics).apply()
        return Tasks.forResult(null)
    }

    companion object {
        /** The instance of the default app, once made. */
        @JvmField
        @Volatile
        var l: FirebaseMessaging? = null

        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            l ?: ServiceLocator.getInstance().get(FirebaseMessaging::class.java).also { l = it }
    }
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
    class Notification(val title: String?, val body: String?, val imageUrl: Uri?)
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
