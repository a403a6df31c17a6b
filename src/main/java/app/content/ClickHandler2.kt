/*
 * Dispatches one click listener across many screens, where the integer kind picks a branch and the
 * three untyped fields carry that branch's arguments. Each branch casts the fields to the types it
 * expects, so the caller must pair every kind with matching objects. Branches either start an
 * activity with extras, show a rewarded ad before acting, persist the auto_open_more choice and
 * open MoreContent, forward a popup item, or refresh a view in ThemeView or WallView.
 */
package app.content

import app.feed.adapters.TagPreviewAdapter
import app.feed.adapters.ThemeGridAdapter
import app.feed.adapters.ThemeListAdapter
import app.ads3.AdManager
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Vibrator
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.PopupWindow
import com.renbera.miuithemes.NewDesign
import com.renbera.miuithemes.activities.MoreContent
import com.renbera.miuithemes.activities.YourTheme
import com.renbera.miuithemes.views.ThemeView
import com.renbera.miuithemes.views.WallView
import app.contentsync.ThemeCache
import app.animation.ConfirmDialog
import app.home.HomeFragment
import app.content2.Blog
import settings.WallsFragment
import app.phonelist.WallpapersFragment
import com.renbera.miuithemes.R

// Shared click listener for several screens; `kind` selects which action runs.
class ClickHandler2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * The casts run only when a click arrives, so a kind built with the wrong argument types
     * throws ClassCastException at that moment rather than at construction.
     */
    override fun onClick(view: View) {

        when (kind) {
            0 -> {
                val theme = first as YourTheme
                val animatedView = second as View
                val hiddenView = third as View
                // The first click marks generation as started, stops the animation, hides the hint
                // view and sets the generating text. Later clicks instead clear the previous
                // preview image.
                if (!theme.started) {
                    theme.started = true
                    animatedView.animate().cancel()
                    hiddenView.visibility = View.GONE
                    theme.starterView.setText(R.string.your_theme_generating)
                } else {
                    theme.previewImage?.setImageDrawable(null)
                }
                theme.loadingBar?.visibility = View.VISIBLE
                // A clickCount of 0 shows the rewarded ad, and YourTheme continues in
                // onRewardedAdClosed. Other clicks go straight to the wallpaper preview or the
                // fade-in.
                if (theme.clickCount == 0) {
                    AdManager.showRewardedAd(theme) { theme.onRewardedAdClosed() }
                } else if (theme.isWallpaper) {
                    theme.showPreview(1, ThemeCache.getWallpapers(theme))
                } else {
                    theme.fadeInWallpapers()
                }
                // A rewarded ad is shown on every sixth click.
                if (++theme.clickCount >= 6) {
                    // Trace: click 1 sees 0 and shows the ad, clicks 2 to 6 see counts 1 to 5, and
                    // after click 6 the counter reaches 6 and resets, so click 7 shows the ad
                    // again.
                    theme.clickCount = 0
                }
            }
            // Kinds 1 and 2 build the same WallView intent and differ only in the adapter type
            // that provides the context.
            1 -> {
                val adapter = first as ThemeGridAdapter
                val smallImage = second as String
                val item = third as Blog
                val intent = Intent(adapter.context, WallView::class.java)
                intent.putExtra("small_image", smallImage)
                intent.putExtra("image", item.image)
                intent.putExtra("title", item.title)
                intent.putExtra("design", item.design)
                intent.putExtra("special", item.specialWall)
                adapter.context.startActivity(intent)
            }
            2 -> {
                val adapter = first as ThemeListAdapter
                val smallImage = second as String
                val item = third as Blog
                val intent = Intent(adapter.context, WallView::class.java)
                intent.putExtra("small_image", smallImage)
                intent.putExtra("image", item.image)
                intent.putExtra("title", item.title)
                intent.putExtra("design", item.design)
                intent.putExtra("special", item.specialWall)
                adapter.context.startActivity(intent)
            }
            // The theme opens only from the ad's completion callback. The adapter's context must
            // be an Activity, or the cast throws.
            3 -> {
                val adapter = first as TagPreviewAdapter
                val label = second as String
                val path = third as String
                AdManager.showRewardedAd(adapter.context as Activity) { adapter.openTheme(label, path) }
            }

            // Kinds 4, 5 and 6 share one flow: if the box is checked, auto_open_more is turned
            // off, MoreContent opens with a slide animation, and then the dialog is cancelled.
            // They differ in the fragment type and the extra sent.
            4 -> {
                val checkBox = first as CheckBox
                val fragment = second as WallpapersFragment
                val dialog = third as ConfirmDialog
                if (checkBox.isChecked) {
                    val prefs = NewDesign.prefs
                    if (prefs != null) {
                        com.google.android.gms.internal.play_billing.b_2.k(prefs, "auto_open_more", false)
                    }
                    // The in-memory flag is cleared even when prefs is null, so the choice still
                    // holds for the rest of the session.
                    NewDesign.autoOpenMore = false
                }
                val intent = Intent(fragment.requireContext(), MoreContent::class.java)
                // Kind 4 sends type=true and kind 6 sends type=false, while kind 5 sends cads_show
                // instead.
                intent.putExtra("type", true)
                fragment.startActivity(
                    intent,
                    ActivityOptions.makeCustomAnimation(fragment.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                )
                dialog.cancel()
            }

            5 -> {
                val checkBox = first as CheckBox
                val fragment = second as HomeFragment
                val dialog = third as ConfirmDialog
                if (checkBox.isChecked) {
                    val prefs = NewDesign.prefs
                    if (prefs != null) {
                        com.google.android.gms.internal.play_billing.b_2.k(prefs, "auto_open_more", false)
                    }
                    NewDesign.autoOpenMore = false
                }
                val intent = Intent(fragment.requireContext(), MoreContent::class.java)
                intent.putExtra("cads_show", true)
                val bundle = ActivityOptions.makeCustomAnimation(fragment.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                val context = fragment.requireContext()
                // Vibration happens only when the service exists and reports hardware. API 26 and
                // newer use a different vibrate call, and older versions vibrate for 75 ms.
                val vibrator = context.getSystemService("vibrator") as Vibrator?
                if (vibrator != null && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(com.google.android.gms.common.wrappers.a.p())
                    } else {
                        vibrator.vibrate(75L)
                    }
                }
                fragment.startActivity(intent, bundle)
                dialog.cancel()
            }

            6 -> {
                val checkBox = first as CheckBox
                val fragment = second as WallsFragment
                val dialog = third as ConfirmDialog
                if (checkBox.isChecked) {
                    // Unlike kinds 4 and 5, this branch writes the preference directly through an
                    // editor and applies it asynchronously.
                    val editor = NewDesign.prefs?.edit()
                    editor?.putBoolean("auto_open_more", false)
                    editor?.apply()
                    NewDesign.autoOpenMore = false
                }
                val intent = Intent(fragment.requireContext(), MoreContent::class.java)
                intent.putExtra("type", false)
                fragment.startActivity(
                    intent,
                    ActivityOptions.makeCustomAnimation(fragment.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()
                )
                dialog.cancel()
            }
            7 -> {
                val window = first as PopupWindow
                val listener = second as PopupMenu.OnMenuItemClickListener
                val item = third as MenuItem
                // The popup is dismissed before the item is forwarded, so the listener runs with
                // the window already closed.
                window.dismiss()
                listener.onMenuItemClick(item)
            }

            // Kind 8 passes the image view and the string to ThemeView with a true flag.
            8 -> {
                (first as ThemeView).updateLikeButton(second as ImageView, third as String, true)
            }

            else -> {
                (first as WallView).loadWallpaper(second as ImageView, third as String, true)
            }

        }
    }

}
