/*
 * Acts as a one-argument callback whose argument must be a String token, or the cast throws; it
 * changes the given payload in place before passing it on with the activity and shared prefs.
 */
package app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import analytics.FirebaseAnalyticsHolder
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.renbera.miuithemes.NewDesign
import org.json.JSONObject

/** Receives a token, shows the tariff notification with the tokenized link and records the show time. */
class TariffTokenCallback(
    private val payload: JSONObject,
    private val baseUrl: String,
    private val activity: AppCompatActivity,
    private val shownTime: Long,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val token = p1 as String
        // A base URL of "/pay" and token "abc" give "/pay?token=abc".
        val link = "$baseUrl?token=$token"
        payload.put("btn", link)
        n0_2.y(payload, activity, NewDesign.prefs)
        NewDesign.prefs?.edit { putLong("last_tariff_shown_time", shownTime) }
        FirebaseAnalyticsHolder.getInstance().logEvent(
            Bundle().apply { putString("count_view", "ownNotification Reklam tariff") },
            "buy_tariff_noti",
        )
        return Unit
    }
}
