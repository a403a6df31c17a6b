// Stand-in for media3-ui's player control view internals (PlayerControlView, its settings
// adapters and rows), which media3-ui is not served here: the player it controls, the settings
// window with its adapters and row texts, and the expanded state.
package app.listeners

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.PopupWindow
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView

class PlayerControls(context: Context) {
    @JvmField var player: Player? = null
    @JvmField val resources: Resources = context.resources
    @JvmField val settingsAdapter = SettingsAdapter()
    @JvmField val settingsWindow = PopupWindow(context)
    @JvmField val settingsButton = View(context)
    @JvmField val optionsAdapter: Any? = null
    @JvmField val audioTrackAdapter = AudioTrackAdapter(this)
    @JvmField var expanded = false

    fun setExpanded(value: Boolean) {
        expanded = value
    }

    /** Shows the settings window below [anchor]; [adapter] is the list it would hold. */
    fun showSettings(adapter: Any?, anchor: View) {
        settingsWindow.showAsDropDown(anchor)
    }

    /** The settings rows' second lines of text. */
    class SettingsAdapter {
        @JvmField val subTexts = arrayOfNulls<String>(2)
    }
}

class AudioTrackAdapter(@JvmField val controls: PlayerControls)

class ThumbnailAdapter(@JvmField val controls: PlayerControls)

class SettingViewHolder(itemView: View, @JvmField val controls: PlayerControls) : RecyclerView.ViewHolder(itemView)
