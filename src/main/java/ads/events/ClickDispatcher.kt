/*
 * Routes each click on a view that uses this listener to one of thirty branches, chosen by the
 * kind fixed at construction, and casts target to the type that branch expects. A kind paired with
 * the wrong target type is not caught when the instance is built; it fails with a
 * ClassCastException on the first click. The branches cover ad-library views, text-field clear and
 * password toggles, media player settings popups, activity close buttons and a launch of the
 * exclusive wallpaper list. Any kind above 28 falls through to the ComponentFrameLayout branch.
 */
package ads.events

import ads_mobile_sdk.ev
import ads_mobile_sdk.jz2
import ads_mobile_sdk.mt0
import ads_mobile_sdk.rr1
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.feed.adapters.HomeSectionAdapter
import app.listeners.AudioTrackAdapter
import app.listeners.HorizontalThemeAdapter
import app.listeners.PlayerControls
import app.listeners.SettingViewHolder
import app.listeners.ThumbnailAdapter
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.mbridge.msdk.widget.MBAdChoice
import com.renbera.miuithemes.R
import com.renbera.miuithemes.activities.AboutActivity
import com.renbera.miuithemes.activities.FAQActivity
import com.renbera.miuithemes.activities.IdeaDisplay
import com.renbera.miuithemes.activities.MoreContent
import com.renbera.miuithemes.activities.OwnWebView
import com.renbera.miuithemes.activities.SearchTheme
import com.renbera.miuithemes.category.ContentListViewImage
import com.vungle.ads.internal.n1_2
import com.vungle.ads.internal.ui.view.m_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import com.yandex.mobile.ads.mediation.mintegral.mio
import io.bidmachine.nativead.view.VideoPlayerActivity
import kotlin.random.Random
import androidx.media3.common.BasePlayer
import androidx.media3.common.Player
import tasks.SurfaceRunnable
import textfield.AnimationController
import textfield.ClearTextHandler
import textfield.TariffTouchListener

/**
 * Single [View.OnClickListener] that forwards a click to [target], the handling being selected by [kind].
 *
 * @property target Captured receiver forwarded to the real implementation.
 * @property kind Stable integer key selecting the implementation inside [onClick].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * The when has no range check, so a negative kind also reaches the final else branch and casts
     * target to ComponentFrameLayout.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Kinds 0 and 1 both invoke a stored function value: kind 0 reads it from the
            // session's onCloseClickListener, and kind 1 invokes the target itself.
            0 -> { val c = target as AmbientSession; c.onCloseClickListener.invoke() }
            1 -> (target as CallbackThunk).invoke()
            // Kinds 2 through 6 pass both the target and the clicked view to static helpers.
            2 -> com.vungle.ads.internal.ui.view.k_2.a(target as n1_2, view)
            3 -> m_2.a(target as m_2, view)
            4 -> IntegrationInspectorActivity.i(target as IntegrationInspectorActivity, view)
            5 -> mio.a(target as MBAdChoice, view)
            6 -> ComponentWebView.a(target as ComponentWebView, view)
            7 -> {
                val target = target as ClearTextHandler
                val et = target.editText
                // Nothing happens when the handler has no EditText. updateState is called after
                // the clear, so it sees the emptied text.
                if (et != null) {
                    val text = et.text
                    if (view.hasFocus()){
                        target.editText.requestFocus()
                    }
                    text?.clear()
                    target.updateState()
                }
            }
            8 -> (target as AnimationController).handleClick()
            9 -> {
                val target = target as TariffTouchListener
                val et = target.editText
                if (et != null) {
                    // The cursor position is read before the transformation method changes and is
                    // restored afterwards. A negative selectionEnd skips the restore.
                    val selectionEnd: Int = et.selectionEnd
                    // Toggles between plain and masked text. An active
                    // PasswordTransformationMethod is removed, and anything else, including null,
                    // is replaced with the shared password instance.
                    if (target.editText != null && target.editText.transformationMethod is PasswordTransformationMethod) {
                        target.editText.transformationMethod = null
                    } else {
                        target.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0)  {
                        target.editText.setSelection(selectionEnd)
                    }
                    target.updateState()
                }
            }
            10 -> {
                val target = target as PlayerControls
                // Each click flips the current expanded state, so two clicks return the controls
                // to where they started.
                target.setExpanded(!target.expanded)
            }
            11 -> {
                val controls = (target as AudioTrackAdapter).controls
                val player = controls.player
                // Acts only when a player exists and reports command 29 as available. Otherwise
                // the click does nothing and the settings window stays open.
                if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                    val builder = (controls.player as Player).trackSelectionParameters.buildUpon()
                    // Clears the overrides for track type 1 and re-enables that type. The settings
                    // row at index 1 is relabelled with the auto text to match before the window
                    // closes.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    (controls.player as Player).trackSelectionParameters = builder.build()
                    controls.settingsAdapter.subTexts[1] = controls.resources.getString(R.string.track_selection_auto)
                    controls.settingsWindow.dismiss()
                }
            }
            12 -> {
                val target = target as SettingViewHolder
                val controls = target.controls
                // The holder's adapter position picks what happens next. Row 0 shows the options
                // list and row 1 shows the audio-track list. Any other row, including NO_POSITION
                // (-1) while the holder is unbound, only closes the settings window.
                val position = target.bindingAdapterPosition
                val anchor = controls.settingsButton
                if (position == 0) controls.showSettings(controls.optionsAdapter, anchor)
                else if (position == 1) controls.showSettings(controls.audioTrackAdapter, anchor)
                else controls.settingsWindow.dismiss()
            }
            13 -> {
                val controls = (target as ThumbnailAdapter).controls
                val player = controls.player
                // Uses the same player and command guard as kind 11, but no settings label is
                // updated; the window is only dismissed after the new parameters are applied.
                if (player != null && (player as BasePlayer).isCommandAvailable(29)) {
                    val builder = (controls.player as Player).trackSelectionParameters.buildUpon()
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    builder.setPreferredTextLanguages()
                    builder.setSelectUndeterminedTextLanguage(false)
                    (controls.player as Player).trackSelectionParameters = builder.build()
                    controls.settingsWindow.dismiss()
                }
            }
            14 -> {
                val target = target as HorizontalThemeAdapter
                // Animations are reset before either animator starts, so a view whose id is
                // neither prev nor next only gets the reset.
                target.resetAnimations()
                if (view.id == R.id.prev) target.prevAnimator.start()
                else if (view.id == R.id.next) target.nextAnimator.start()
            }
            15 -> {
                val target = target as VideoPlayerActivity
                // The runnable is handed to the UI thread before finish is called. On the main
                // thread runOnUiThread runs it at once; on any other thread it is queued.
                target.runOnUiThread(SurfaceRunnable(target, 26))
                target.finish()
            }
            16 -> {
                val target = target as AlertDialog
                target.dismiss()
                target.cancel()
            }
            17 -> (target as jz2).g.set(true)
            18 -> (target as mt0).a(ev.CLOSE_BUTTON)
            19 -> (target as rr1).a(true)
            // Kinds 20 to 23 and 25 only close their activity. They differ only in the cast, so a
            // target of a different activity type throws.
            20 -> {
                val target = target as AboutActivity
                target.finish()
            }
            21 -> {
                val target = target as FAQActivity
                target.finish()
            }
            22 -> {
                val target = target as IdeaDisplay
                target.finish()
            }
            23 -> {
                val target = target as MoreContent
                target.finish()
            }
            24 -> {
                val target = target as OwnWebView
                // While isLoaded is false, the web view steps back through its history and the
                // activity closes only when no history is left. Once isLoaded is true, the click
                // always closes the activity.
                if (!target.isLoaded) {
                    if (target.webView.canGoBack())
                        target.webView.goBack()
                    else
                        target.finish()
                } else target.finish()
            }
            25 -> {
                val target = target as SearchTheme
                target.finish()
            }
            26 -> {
                val target = target as HomeSectionAdapter
                val colors = arrayOf("#163bf1", "#55d52c", "#41604b", "#de7814", "#cf2438",
                    "#ee1125", "#4c3875", "#10594a", "#e90251", "#81da22", "#d3bd03")
                // Random.nextInt(colors.size) returns 0 to 10 for these eleven strings, so the
                // index is always in range and each colour is equally likely.
                val rand = colors[Random.nextInt(colors.size)]
                val context = target.context
                val intent = Intent(context, ContentListViewImage::class.java)
                // The extras carry the random colour, the info and title text, and an exclusiveW
                // flag that is set to true for this launch.
                intent.putExtra("shadowColor", rand)
                intent.putExtra("info", context.getString(R.string.exclusives_info))
                intent.putExtra("name", context.getString(R.string.exclusive_wallpapers))
                intent.putExtra("exclusiveW", true)
                context.startActivity(intent)
            }
            // Kinds 27, 28 and the else branch forward the view to static component helpers.
            27 -> StyleCpt.j(target as StyleCpt, view)
            28 -> ComponentButton.a(target as ComponentButton, view)
            else -> ComponentFrameLayout.a(target as ComponentFrameLayout, view)
        }
    }
}
