// Stand-in for media3-ui's track-selection internals of the player control view (media3-ui is not
// served here): the adapter of a track list in the settings window, and one track row's information.
package app.listeners

import androidx.media3.common.Tracks

/** A track list of [controlView]'s settings window; a selection shows the track's name in settings row [row]. */
class DialogHost(@JvmField val controlView: PlayerControls, private val row: Int) {
    fun onTrackSelected(trackName: String) {
        controlView.settingsAdapter.subTexts[row] = trackName
    }
}

/** One track row: the track group it belongs to, its index in the group and its shown name. */
class SectionClickListener(
    @JvmField val trackInfo: Tracks.Group,
    @JvmField val trackIndex: Int,
    @JvmField val trackName: String
)
