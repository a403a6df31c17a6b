/*
 * Serves as one click listener for several screens, with four untyped constructor arguments whose
 * meaning depends on kind. onClick picks a handler by kind, and each handler casts the arguments
 * to the types it needs before acting. The handlers apply a chosen media track, toggle hidden
 * views after a triple tap, open a list either directly or behind an interstitial ad, save a
 * checkbox choice before closing a dialog, or start an activity built from a Blog. Arguments that
 * do not match the handler's casts throw ClassCastException on click.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import app.ads3.AdManager
import app.callbacks.AdCallback
import app.animation.ConfirmDialog
import app.feed.ImageListAdapter
import app.content2.Blog
import app.feed.adapters.ThemeListAdapter2
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.AboutActivity
import com.renbera.miuithemes.activities.YourTheme
import com.renbera.miuithemes.category.ContentListViewImage
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.util.Locale
import java.util.Random
import kotlin.jvm.internal.Ref

class ClickHandler(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    kind: Int
) : View.OnClickListener {

    val kind: Int = kind

    override fun onClick(view: View) {
        // Any kind outside 0 to 3, negative values included, goes to closeConfirmDialog.
        when (kind) {
            0 -> dialogHandle(view)
            1 -> tagSettingsLayout(view)
            2 -> themeCross2(view)
            3 -> imageCross2(view)
            else -> closeConfirmDialog(view)
        }
    }

    private fun dialogHandle(view: View) {
        val dialogHost = firstArg
        val adsConfig = secondArg
        val s = thirdArg
        val listener = fourthArg

        // These casts turn the locals into their typed forms for the rest of the method; a
        // mismatch throws before any player state changes.
        dialogHost as DialogHost
        adsConfig as Player
        s as TrackGroup
        listener as SectionClickListener

        // The click does nothing when the player reports command 29 as unavailable.
        if (adsConfig.isCommandAvailable(29)) {
            // Replace the overrides of the group's type with the chosen track and enable that type.
            val builder = adsConfig.trackSelectionParameters.buildUpon()
            val override = TrackSelectionOverride(s, listOf(listener.trackIndex))
            val group = override.mediaTrackGroup
            // Clearing has to come before adding, since clearing by type afterwards would also
            // remove the new override.
            builder.clearOverridesOfType(group.type)
            builder.addOverride(override)
            builder.setTrackTypeDisabled(listener.trackInfo.type, false)

            // The builder's changes only reach the player when the built parameters are assigned
            // back here.
            adsConfig.trackSelectionParameters = builder.build()
            dialogHost.onTrackSelected(listener.trackName)
            dialogHost.controlView.settingsWindow.dismiss()
        }
    }

    private fun tagSettingsLayout(view: View) {
        val context = firstArg as AboutActivity
        val linearLayout = secondArg as LinearLayout
        val linearLayout1 = thirdArg as LinearLayout
        val view1 = fourthArg as View

        // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or stretch the
        // gap between taps.
        val currentTime = SystemClock.elapsedRealtime()

        // Taps less than 600 ms apart are counted; the third one toggles the views.
        if ((currentTime - context.startTime) < 600L) {
            // Example with the last tap long ago: taps at 0, 400 and 900 ms set the count to 1, 2
            // and 3, and the third tap toggles. A gap of 600 ms or more starts the count at 1
            // again.
            context.selectedIndex++
        } else {
            context.selectedIndex = 1
        }

        // The time is stored on every tap, so each gap is measured from the previous tap and not
        // from the first one.
        context.startTime = currentTime

        if (context.selectedIndex >= 3) {
            // After a toggle the next tap sets the count to 1 in either branch, so three more taps
            // are needed.
            context.selectedIndex = 0
            // The new value comes from the first layout only, and all three views receive it, so
            // views that differed end up matching.
            val visibility = if (linearLayout.visibility == 0) 8 else 0
            linearLayout.visibility = visibility
            linearLayout1.visibility = visibility
            view1.visibility = visibility
        }
    }

    private fun themeCross2(view: View) {
        val adapter = firstArg as ThemeListAdapter2
        val context: Context = adapter.context
        val doubleName = secondArg as String
        val doubleLink = thirdArg as String
        val imgUrl = fourthArg as String

        val random = Random()
        // nextInt(2) returns 0 or 1 with equal chance. On 1 the interstitial is shown with an
        // AdCallback of kind 3 carrying the same adapter and strings; on 0 the list opens at once.
        val asRandom = random.nextInt(2)

        if (asRandom == 1) {
            val rewardedAd: RewardedAd? = AdManager.rewardedAd

            AdManager.showInterstitialAd(
                context,
                AdCallback(adapter, doubleName, doubleLink, imgUrl, 3)
            )
        } else {
            ThemeListAdapter2.openWallList(context, doubleName, doubleLink, imgUrl)
        }
    }

    private fun closeConfirmDialog(view: View) {
        val button: CompoundButton = firstArg as CheckBox
        val preferences = secondArg as SharedPreferences?
        val dialog = thirdArg as ConfirmDialog
        val title = fourthArg as Ref.ObjectRef<String>

        if (button.isChecked && preferences != null) {
            val editor = preferences.edit()
            // Example: "Night Mode" is stored under "nightmode" with value false; Locale.ROOT
            // keeps the lowercasing independent of the device language.
            val key = title.element.replace(" ", "", false).lowercase(Locale.ROOT)
            editor.putBoolean(key, false)
            editor.apply()
        }
        // The dialog is cancelled whether or not anything was saved, including when preferences is
        // null.
        dialog.cancel()
    }

    private fun imageCross2(view: View) {

        val blog = firstArg as Blog?
        val listAdapter = secondArg as ImageListAdapter
        val title = thirdArg as String
        val shadowColor = fourthArg as String

        val context: Context = listAdapter.context

        // A non-empty adLink is opened as a view intent with no extras; the other branches target
        // activities and receive the shared extras below.
        val intent: Intent =
            if (blog == null || blog.adLink != "") {

                Intent(Intent.ACTION_VIEW).apply { data = if (blog != null) Uri.parse(blog.adLink) else null }
            } else {
                (if (blog.category != "" && blog.category == "your_theme")
                {

                    Intent(context, YourTheme::class.java).apply {
                        putExtra("tit", context.resources.getString(R.string.your_theme1))
                        putExtra(
                            "longdesc",
                            context.resources.getString(R.string.your_theme_content)
                        )
                        putExtra("check_type", false)
                        putExtra("link_for", "https://themes.example/")
                    }

                } else {
                    if (blog.category != "" &&
                        blog.category == "your_wallpaper"
                    ) {

                        // Unlike the theme branch, this one sets check_type to true and adds
                        // wall_type.
                        Intent(context, YourTheme::class.java).apply {
                            putExtra("tit", context.resources.getString(R.string.your_wall1))
                            putExtra(
                                "longdesc",
                                context.resources.getString(R.string.your_wall_content)
                            )
                            putExtra("check_type", true)
                            putExtra("wall_type", true)
                            putExtra("link_for", "https://walls.example/")
                        }
                    } else {

                        // Any category other than "your_theme" or "your_wallpaper" opens
                        // ContentListViewImage.
                        Intent(context, ContentListViewImage::class.java)
                    }
                }).apply {

                    // intervaldate holds start_end. For "3_10", daylimite is "10" and the start is
                    // "3". With no underscore, indexOf returns -1, so both values are the whole
                    // string, and "5" gives 5 and 5.
                    val daylimite = if (blog.intervaldate != "") {

                        val count = blog.intervaldate.indexOf("_")
                        blog.intervaldate.substring(count + 1)

                    } else {
                        "0"
                    }

                    val daylimiteStart = if (blog.intervaldate != "") {
                        blog.intervaldate.split("_")[0]
                    } else {
                        "0"
                    }
                    // With empty tags, the four tag fields are joined by spaces, so "a", "b", "",
                    // "d" gives "a b  d".
                    val tmpReplacer = if (blog.tags.length == 0) {
                        "${blog.tag0} ${blog.tag1} ${blog.tag2} ${blog.tag3}"
                    } else {
                        blog.tags
                    }

                    putExtra("tags", tmpReplacer)
                    putExtra("name", title)
                    putExtra("info", shadowColor)
                    putExtra("shadowColor", blog.color)
                    putExtra("themetrue", blog.isTypeTheme)
                    putExtra("limite", blog.limitCount)
                    // Both values go through toInt, so non-numeric parts of intervaldate throw
                    // NumberFormatException before the activity starts.
                    putExtra("daylimite", daylimiteStart.toInt())
                    putExtra("daylimite_end", daylimite.toInt())
                    putExtra("imgLink", blog.image)
                }
            }
        // The activity is started from the adapter's context.
        context.startActivity(intent)
    }
}
