package app.ads

/**
 * Callback for the places that have nothing left to do when a load, sync or dialog ends; [kind]
 * names the caller (11 the main screen's interstitial and in-app dialog, 18 the data resync from
 * settings, 19 the loaders and sections).
 */
class AdCloseAction(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
