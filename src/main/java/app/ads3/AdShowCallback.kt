package app.ads3

/**
 * End of a rewarded ad: [onDone] gets whether the reward was earned (or the ad was not needed).
 * Kind 0 is the premium offer's "watch an ad" path.
 */
class AdShowCallback(val kind: Int, val onDone: (Any?) -> Any?) : (Boolean) -> Any? {
    override fun invoke(rewarded: Boolean): Any? = onDone(rewarded)
}
