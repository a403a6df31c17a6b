/*
 * Routes one integer, padding, to one of three targets chosen by kind. Kind 1 passes it to a
 * Player.Listener as the repeat mode, kind 2 as the audio session id, and any other kind writes it
 * into a PlayerState. As an insets listener, it adds padding to the bottom inset.
 */
package app.settings2

import EventSink.ViewPaddingSetter
import ticker.CursorMapper
import android.view.View
import androidx.media3.common.Player
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ads.ErrorLogger
import app.dispatch4.PlayerConfig
import app.dispatch4.PlayerEventTarget
import app.dispatch4.PlayerState
import app.player.AudioSessionListener

class PaddingInsetsListener(val padding: Int, val kind: Int) : CursorMapper, ViewPaddingSetter, OnApplyWindowInsetsListener {

    /**
     * Fixes kind to 3, so invoke takes the PlayerState branch.
     */
    constructor(config: PlayerConfig, padding: Int, trackTypeFilter: AudioSessionListener, trackSelectionFilter: AudioSessionListener) : this(padding, 3)

    override fun get(): Any? {
        val msg = "Sending event to server - "
        return ErrorLogger.format(padding, msg)
    }

    override fun invoke(target: Any?) {
        when (kind) {
            1 -> (target as Player.Listener).onRepeatModeChanged(padding)
            2 -> (target as Player.Listener).onAudioSessionIdChanged(padding)
            else -> {
                val state = (target as PlayerEventTarget) as PlayerState
                // The flag is only ever set here, never cleared, so a later call with padding 2
                // sets level to 2 and leaves flag true.
                if (padding == 1) {
                    state.flag = true
                }
                state.level = padding
            }
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars()
            or WindowInsetsCompat.Type.displayCutout())
        // The bottom padding is computed from the inset, not from the current padding, so repeated
        // dispatches don't add up. For example, an inset of 48 plus padding 16 gives 64, and the
        // other sides are kept.
        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            insets.bottom + padding)
        return windowInsets
    }
}
