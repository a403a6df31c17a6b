package app.callbacks

import app.feed.adapters.ThemeListAdapter2

/**
 * Runs once the interstitial is over (shown or not): kind 3 opens the wallpaper list of the two
 * names picked in [adapter], as a tap without an ad does.
 */
class AdCallback(
    val adapter: ThemeListAdapter2,
    val firstName: String,
    val secondName: String,
    val tags: String,
    val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        ThemeListAdapter2.openWallList(adapter.context, firstName, secondName, tags)
    }
}
