/*
 * Routes view clicks to one of several actions picked by the action code, passing up to five
 * untyped arguments that each branch casts to the types it expects. Code 0 opens a card's image
 * list, behind an interstitial ad when the adapter's showAll is set. Code 1 checks an email form
 * and posts it as JSON on an IO coroutine. Code 2 follows a target sent by the server and can
 * record an opt-out in preferences. Any other code forwards the five arguments and the clicked
 * view to nw0.b. Callers must pass arguments in the order their branch casts them, or onClick
 * throws ClassCastException.
 */
package app.feed.adapters

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads3.AdManager
import app.content2.Blog
import app.main.CustomTabsLauncher
import app.main.HttpClientHolder
import app.payment.PaymentFragment
import app.payment.RequestSender
import app.theme.ActionDispatcher
import com.google.crypto.tink.shaded.protobuf.n0_2
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.adscenter.RemoveAdsView
import com.renbera.miuithemes.category.ContentListViewImage
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import yads.nw0
import yads.s52
import yads.uv

/**
 * Keeps no state beyond its constructor arguments, so one instance can stay attached to a view and
 * fire repeatedly with the same captured objects.
 */
class ClickHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val action: Int // selects which click action onClick performs
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Argument order for code 0 is adapter, blog card, two string refs and an optional
                // image link.
                val adapter = first as CardTodayAdapter
                val divider = second as Blog
                val cardsToday = third as Ref.ObjectRef<String>
                val viewId = fourth as Ref.ObjectRef<String>
                val imgLink = fifth as String?
                if (adapter.showAll) {
                    AdManager.showInterstitialAd(adapter.context, ActionDispatcher(divider, adapter, cardsToday, viewId, imgLink))
                } else {
                    var daylimite_end = 0
                    // intervaldate is read as "start_end", so "3_7" gives daylimite 3 and
                    // daylimite_end 7. With no underscore, indexOf returns -1 and the substring
                    // starts at 0, so "5" yields 5 for both. An empty value leaves both at 0, and
                    // each part must parse as an Int or toInt throws.
                    if (divider.intervaldate != "") {
                        val intervaldate = divider.intervaldate
                        val startIndex = intervaldate.indexOf("_") + 1
                        val substring = intervaldate.substring(startIndex)
                        daylimite_end = substring.toString().toInt()
                    }
                    var daylimite = 0
                    if (divider.intervaldate != "") {
                        val intervaldate = divider.intervaldate
                        val obj = intervaldate.split("_")[0]
                        daylimite = obj.toString().toInt()
                    }

                    val intent = Intent(adapter.context, ContentListViewImage::class.java)
                    intent.putExtra(
                        "tags",
                        divider.tags
                    )
                    intent.putExtra(
                        "shadowColor",
                        divider.color
                    )
                    intent.putExtra(
                        "themetrue",
                        divider.isTypeTheme
                    )
                    // The refs are read through element at click time, so the extras carry
                    // whatever strings they hold now, not when the handler was built.
                    intent.putExtra("info", cardsToday.element)
                    intent.putExtra("limite", 0)
                    intent.putExtra("name", viewId.element)
                    intent.putExtra("daylimite", daylimite)
                    intent.putExtra("daylimite_end", daylimite_end)
                    intent.putExtra("imgLink", imgLink)
                    intent.putExtra("card_today_adapter", true)
                    adapter.context.startActivity(intent)
                }
            }
            1 -> {
                // Argument order for code 1 is email field, consent checkbox, fragment, name
                // field, and the label that is recoloured as a validation hint.
                val textView = first as EditText
                val checkBox = second as CheckBox
                val paymentFragment = third as PaymentFragment
                val editText = fourth as EditText
                val button = fifth as TextView
                var correctEmail = true
                // The check only needs an "@" and a "." anywhere, so "a.b@c" passes. Spaces in the
                // address are removed before sending.
                if (!textView.getText().toString().contains("@") || !textView.getText().toString().contains(".")) {
                    correctEmail = false
                }
                if (correctEmail && checkBox.isChecked()) {
                    // The fragment's button and progress bar are nullable and skipped when absent.
                    // The button is disabled and blanked before the request starts.
                    val adButton = paymentFragment.adButton
                    if (adButton != null) {
                        adButton.setEnabled(false)
                        adButton.setText("")
                    }
                    val progressBar = paymentFragment.progressBar
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE)
                    }

                    val userName = editText.getText().toString()
                    val email = textView.getText().toString()

                    val userRegion = NewDesign.prefs?.getString("userRegion", "") ?: ""
                    val deviceLang = Locale.getDefault().getLanguage()
                    val requestJson = JSONObject()

                    // userName is left out of the JSON when blank, and the country is an empty
                    // string when prefs or the stored region is missing.
                    if (userName.isNotEmpty()) {
                        requestJson.put("userName", userName)
                    }

                    requestJson.put("email", email.replace(" ", ""))
                    requestJson.put("device", n0_2.p())
                    requestJson.put("country", userRegion)
                    requestJson.put("appVer", "8.3_227")
                    requestJson.put("deviceLang", deviceLang)
                    val client = HttpClientHolder.getClient()
                    val json = requestJson.toString()
                    val mediaType = "application/json; charset=utf-8".toMediaType()
                    val requestBody = json.toRequestBody(mediaType)
                    val builder = Request.Builder()
                    builder.url(RemoveAdsView.serverUrl + "/writeAdCode")
                    builder.post(requestBody)
                    val request = builder.build()
                    // The request runs in a new scope on Dispatchers.IO, so onClick returns at
                    // once and the fields below are cleared without waiting for the response.
                    CoroutineScope(Dispatchers.IO).launch {
                        RequestSender(
                            client,
                            request,
                            paymentFragment
                        ).send()
                    }

                    textView.getText().clear()
                    editText.getText().clear()
                    button.setTextColor(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
                }

                // A bad email reddens the label and an unchecked box reddens its tint; both can
                // happen on the same click.
                if (!correctEmail) {
                    button.setTextColor(ColorStateList.valueOf(Color.parseColor("#FF1942")))
                }

                if (!checkBox.isChecked()) {
                    checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#FF1942")))
                }
            }
            2 -> {
                // Argument order for code 2 is response, activity, title ref, checkbox,
                // preferences, which the secondary constructor produces from its own parameter
                // order.
                val response = first as JSONObject
                val activity = second as AppCompatActivity
                val titleRef = third as Ref.ObjectRef<String>
                val checkBox = fourth as CheckBox
                val preferences = fifth as SharedPreferences?

                val buttonAction = response.getString("btn")

                if (buttonAction == "open_notification") {
                    val intent = Intent()
                    // On API 26 and later the package also goes in the platform's APP_PACKAGE
                    // extra; app_package and app_uid are added on every version.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                        intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                    } else {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    }
                    intent.putExtra("app_package", activity.getPackageName())
                    intent.putExtra("app_uid", activity.getApplicationInfo().uid)
                    activity.startActivity(intent)
                } else {
                    val contains = buttonAction.contains("thethemes")
                    // Targets containing "thethemes" or "gthemes" go through openUrlFallback, and
                    // every other string goes through openUrl.
                    if (contains || buttonAction.contains("gthemes")) {
                        CustomTabsLauncher.openUrlFallback(activity, buttonAction)
                    } else {
                        CustomTabsLauncher.openUrl(activity, buttonAction)
                    }
                }

                // A checked box stores false under the title with spaces removed and lowercased,
                // so "Daily News" becomes key "dailynews". Nothing is written when preferences is
                // null.
                if (checkBox.isChecked()) {
                    if (preferences != null) {
                        val edit = preferences.edit()
                        val repl = titleRef.element.replace(" ", "")
                        val str = repl.lowercase(Locale.ROOT)
                        edit.putBoolean(str, false)
                        edit.apply()
                    }
                }
            }
            else -> nw0.b(
                first as s52,
                second as uv,
                third as nw0,
                fourth as View,
                fifth as List<*>,
                v
            )
        }
    }

    /**
     * Builds a code-2 handler, placing titleRef third, checkBox fourth and preferences fifth to
     * match the casts in that branch.
     */
    constructor(
        response: JSONObject,
        activity: AppCompatActivity,
        checkBox: CheckBox,
        preferences: SharedPreferences?,
        titleRef: Ref.ObjectRef<String>
    ) : this(response, activity, titleRef, checkBox, preferences, 2)

}
